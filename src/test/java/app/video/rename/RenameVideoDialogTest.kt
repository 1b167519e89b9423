package app.video.rename

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.folder.MediaOptions
import app.media.MediaType
import app.resource.ids.ViewIds
import java.io.File
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.mediastore.MediaStoreStandIn
import testing.MediaFixture.media
import testing.MediaFixture.until

@RunWith(RobolectricTestRunner::class)
class RenameVideoDialogTest {
    private val root = media("Movies/clip.mp4")
    private val clip = File(root, "Movies/clip.mp4")
    private val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    private val names = ArrayList<String>()

    private fun rename(name: String) {
        val uri = MediaStore.Video.Media.getContentUri("external", MediaStoreStandIn.idOf(clip))
        RenameVideoDialog(activity, MediaOptions("clip", uri, 100, 0), MediaType.VIDEO) { names.add(it) }
            .show(activity.supportFragmentManager, "rename")
        until { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<AppCompatEditText>(ViewIds.rename_video_edt)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun renamesTheFileInItsFolderKeepingItsExtension() {
        rename("holiday")
        until { names.isNotEmpty() }
        assertTrue(File(root, "Movies/holiday.mp4").exists())
        assertFalse(clip.exists())
        assertEquals(listOf("holiday"), names)
        until { ShadowToast.getTextOfLatestToast() == "Renamed to holiday" }
    }

    @Test
    fun refusesEmptyAndInvalidNames() {
        rename("")
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast())
        for (name in listOf("a/b", "a:b")) {
            rename(name)
            assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast())
        }
        assertTrue(clip.exists())
        assertEquals(listOf("clip.mp4"), clip.parentFile!!.list()!!.toList())
    }
}
