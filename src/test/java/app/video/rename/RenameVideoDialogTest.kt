/*
 * Drives RenameVideoDialog on a launched MainActivity over two fixture files, clip.mp4 and
 * other.mp4. JUnit makes a new instance for each test, so each test starts with fresh files, a
 * fresh activity and an empty names list. The helper types a name and presses the positive button.
 * The tests check the renamed file or folder, the names passed to the callback, the toasts, the
 * refusal of bad names, and that the dialog is not restored after recreation.
 */
package app.video.rename

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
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
import org.junit.Assert.assertNull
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
    private val root = media("Movies/clip.mp4", "Movies/other.mp4")
    private val clip = File(root, "Movies/clip.mp4")
    private val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    private val names = ArrayList<String>()

    /**
     * By default the dialog gets clip.mp4's media-store content URI, size 100 and duration 0.
     */
    private fun rename(name: String, options: MediaOptions = MediaOptions("clip",
            MediaStore.Video.Media.getContentUri("external", MediaStoreStandIn.idOf(clip)), 100, 0)) {
        RenameVideoDialog(activity, options, MediaType.VIDEO) { names.add(it) }
            .show(activity.supportFragmentManager, "rename")
        until { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<AppCompatEditText>(ViewIds.rename_video_edt)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work that the click posted before the caller checks its
        // results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun renamesTheFileInItsFolderKeepingItsExtension() {
        rename("holiday")
        until { names.isNotEmpty() }
        assertTrue(File(root, "Movies/holiday.mp4").exists())
        assertFalse(clip.exists())
        // The callback receives the name without its extension, while the file keeps .mp4.
        assertEquals(listOf("holiday"), names)
        until { ShadowToast.getTextOfLatestToast() == "Renamed to holiday" }
    }

    @Test
    fun aFolderIsRenamedWithoutAnExtension() {
        // A file URI to the directory stands for a folder; the new name gets no extension and the
        // folder keeps both files.
        rename("Films", MediaOptions("Movies", Uri.fromFile(File(root, "Movies")), 0, 0))
        until { ShadowToast.getTextOfLatestToast() == "Renamed to Films" }
        assertEquals(listOf("clip.mp4", "other.mp4"), File(root, "Films").list()!!.sorted())
    }

    @Test
    fun anOpenDialogClosesWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // The URI can be null because the dialog is never confirmed.
        RenameVideoDialog(controller.get(), MediaOptions("clip", null, 0, 0), MediaType.VIDEO) {}
            .show(controller.get().supportFragmentManager, "rename")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate, no fragment tagged "rename" remains.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("rename"))
    }

    @Test
    fun refusesEmptyInvalidAndTakenNames() {
        rename("")
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast())
        for (name in listOf("a/b", "a:b")) {
            rename(name)
            assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast())
        }
        // Its own name or another file's would replace a file.
        for (name in listOf("clip", "other")) {
            rename(name)
            assertEquals(activity.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast())
        }
        // The files stay 100 and 101 bytes long, so none of the refused renames replaced a file.
        assertEquals(listOf(100L, 101L), listOf(clip, File(root, "Movies/other.mp4")).map { it.length() })
    }
}
