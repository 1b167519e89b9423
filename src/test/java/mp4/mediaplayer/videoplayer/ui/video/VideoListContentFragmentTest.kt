/*
 * Checks the video list screen for one folder: the order of its rows under the stored sort key,
 * what a row tap and the delete item do, and the empty case. Each test builds a folder of three
 * videos and launches MainActivity over it. It then opens the folder from the folder screen
 * through MediaFixture.openFolder and waits until three rows show.
 */
package mp4.mediaplayer.videoplayer.ui.video

import android.app.Application
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import app.video.player.prefs.config
import java.io.File
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.player.video.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.MediaFixture.clickPopupItem
import testing.MediaFixture.launch
import testing.MediaFixture.media
import testing.MediaFixture.openFolder
import testing.MediaFixture.rows
import testing.MediaFixture.until

@RunWith(RobolectricTestRunner::class)
class VideoListContentFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // Made oldest first: b, then A, then c.
    private val root = media("Movies/b.mp4", "Movies/A.mp4", "Movies/c.mp4")
    private val activity = launch()

    private fun open(): VideoListContentFragment {
        // The folder row's text carries the kind, the folder name and its count of videos.
        val fragment = openFolder(activity, "Videos: Movies (3)") as VideoListContentFragment
        // Rows can show up after the fragment does; waiting for all three keeps the row indexes
        // used later valid.
        until { rows(list()).size == 3 }
        return fragment
    }

    private fun list() = activity.findViewById<RecyclerView>(ViewIds.recyclerVideos)

    @Test
    fun rowsFollowTheStoredOrderAndAnEmptyFolderLeavesTheList() {
        app.config.videoList = "date"
        val fragment = open()
        // Under the date key the rows run oldest first, the order media made them: b, A, c.
        assertEquals(listOf("b.mp4", "A.mp4", "c.mp4"), rows(list()))
        shadowOf(activity).clickMenuItem(R.id.sort_name)
        // Sorting by name gives A, b, c and stores the new key.
        until { rows(list()) == listOf("A.mp4", "b.mp4", "c.mp4") }
        assertEquals("name", app.config.videoList)

        // Navigating to this screen with folder id -1 is expected to find no videos: the toast
        // shows and the list empties.
        fragment.findNavController().navigate(R.id.videoListContentFragment, bundleOf("folderId" to -1L))
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_media_found) }
        assertEquals(emptyList<String>(), rows(list()))
    }

    @Test
    fun aRowTapStartsThePlayerOnThatVideo() {
        open()
        // Child 1 is b.mp4 in the order then in effect, and the started intent must carry that
        // file's path.
        list().getChildAt(1).findViewById<View>(R.id.itemLayout).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(File(root, "Movies/b.mp4").path, started.getStringExtra(VideoPlayerActivity.EXTRA_PATH))
    }

    @Test
    fun deleteFromThePopupRemovesTheVideoFromTheList() {
        open()
        // Child 2 is c.mp4; delete in its options popup removes it from the list and from the
        // folder on disk.
        list().getChildAt(2).findViewById<View>(R.id.moreOptions).performClick()
        clickPopupItem(R.id.delete)
        until { rows(list()) == listOf("A.mp4", "b.mp4") }
        // File.list gives no defined order, hence the sort.
        assertEquals(listOf("A.mp4", "b.mp4"), File(root, "Movies").list()!!.sorted())
    }
}
