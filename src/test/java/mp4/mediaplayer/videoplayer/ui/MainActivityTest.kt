package mp4.mediaplayer.videoplayer.ui

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.MediaFixture.media
import testing.MediaFixture.until

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun folderScreenListsVideoAndAudioFoldersWithCounts() {
        media("Movies/a.mp4", "Movies/b.mp4", "Clips/c.mp4", "Music/x.wav")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerVideoFolders)
        until { list.childCount == 3 }
        assertEquals(listOf("Videos: Clips (1)", "Videos: Movies (2)", "Music: Music (1)"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }
}
