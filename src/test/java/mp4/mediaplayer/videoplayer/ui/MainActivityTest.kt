/*
 * Launches the app on the folder screen over fixture files, then checks its rows and the
 * navigation into a music folder.
 */
package mp4.mediaplayer.videoplayer.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import mp4.mediaplayer.videoplayer.ui.audio.AudioListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MediaFixture.launch
import testing.MediaFixture.media
import testing.MediaFixture.openFolder
import testing.MediaFixture.until
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun folderScreenListsTheFoldersAndOpensAnAudioFolder() {
        val root = media("Movies/a.mp4", "Movies/b.mp4", "Clips/c.mp4", "Music/x.wav")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerVideoFolders)
        until { list.childCount == 3 }
        // Video folders come first, sorted by name, then the music folders, and each row shows its
        // count.
        assertEquals(listOf("Videos: Clips (1)", "Videos: Movies (2)", "Music: Music (1)"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        val screen = openFolder(activity, "Music: Music (1)")
        assertEquals(AudioListFragment::class.java, screen.javaClass)
        // The folder id is the hash code of the folder's absolute path widened to Long, passed
        // under "categoryId".
        val musicId = File(root, "Music").absolutePath.hashCode().toLong()
        assertEquals(musicId, screen.requireArguments().getLong("categoryId"))
    }
}
