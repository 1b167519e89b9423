/*
 * Exercises the music list screen of a launched app over three fixture songs. It covers row order
 * from the stored sort and sorting from the menu. Play-all and row taps must start the playback
 * service with the right song, and the row popup must delete files. It also tests the mini player
 * fed by EventBus events and the adapter's sort rules alone. Each test gets a new activity and a
 * new file set.
 */
package mp4.mediaplayer.videoplayer.ui.audio

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.AudioFile
import app.audio.adapter.AudioItemAdapter
import app.folder.SongChangedEvent
import app.folder.SongStateEvent
import app.resource.ids.ViewIds
import app.songs.data.entity.AudioItem
import app.video.player.prefs.config
import java.io.File
import kotlinx.coroutines.runBlocking
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.data.db.SongsDatabase
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.greenrobot.eventbus.EventBus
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
import testing.MediaFixture.song
import testing.MediaFixture.until

@RunWith(RobolectricTestRunner::class)
class AudioListFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // Made oldest first: b, then A, then c.
    private val root = media("Music/b.wav", "Music/A.wav", "Music/c.wav")
    private val activity = launch()

    private fun open(): AudioListFragment {
        val fragment = openFolder(activity, "Music: Music (3)") as AudioListFragment
        // The wait lasts until all three rows are bound with text, not just laid out.
        until { rows(list()).size == 3 && rows(list()).all { it.isNotEmpty() } }
        return fragment
    }

    private fun list() = activity.findViewById<RecyclerView>(ViewIds.recyclerAudios)

    /** Runs the action, then fails on what it left uncaught on another thread, as a crash of the app. */
    private fun withoutCrash(action: () -> Unit) {
        val errors = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Errors thrown on other threads are collected here instead of reaching the default
        // handler; the 300 ms pause gives background work time to fail.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors.add(e) }
        try {
            action()
            Thread.sleep(300)
        } finally {
            // The previous handler is restored before the assertion, so a failure leaves no
            // replaced handler behind.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), errors)
    }

    /**
     * Takes the next started service intent off Robolectric's queue and reads the song under the
     * "song_picked" key.
     */
    private fun startedSong() = shadowOf(app).nextStartedService.getParcelableExtra<AudioItem>("song_picked")!!

    @Test
    fun rowsFollowTheSavedOrderAndAnEmptyFolderSaysSo() {
        app.config.lastAudioSort = "date"
        val fragment = open()
        // With the date sort, the rows keep the creation order, in which A falls between b and c.
        assertEquals(listOf("b", "A", "c"), rows(list()))

        // Category id -1 matches no fixture folder, so the screen must report no media, hide the
        // play-all button and survive add-all.
        fragment.findNavController().navigate(R.id.audioListContentFragment, bundleOf("categoryId" to -1L))
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_media_found) }
        until { activity.findViewById<View>(ViewIds.extendedFabPlayAll)?.visibility == View.GONE }
        withoutCrash { shadowOf(activity).clickMenuItem(R.id.action_add_all) }
    }

    @Test
    fun aSortFromTheMenuReordersTheRowsAndIsStored() {
        app.config.lastAudioSort = "date"
        open()
        shadowOf(activity).clickMenuItem(R.id.sort_name)
        until { rows(list()) == listOf("A", "b", "c") }
        assertEquals("name", app.config.lastAudioSort)
    }

    @Test
    fun playAllSavesTheSongsAndStartsTheFirst() {
        open()
        activity.findViewById<View>(ViewIds.extendedFabPlayAll).performClick()
        until { shadowOf(app).peekNextStartedService() != null }
        val first = startedSong()
        // With no stored sort, the first song started is A and the saved queue is A, b, c.
        assertEquals("A" to File(root, "Music/A.wav").path, first.title to first.path)
        val saved = runBlocking { SongsDatabase.getDatabase(app).songDao().getAll() }
        assertEquals(listOf("A", "b", "c"), saved.map { it.title })
    }

    @Test
    fun aRowTapPlaysThatSong() {
        open()
        // The third row is c, so c's title and path are what the service receives.
        list().getChildAt(2).findViewById<View>(R.id.itemLayout).performClick()
        until { shadowOf(app).peekNextStartedService() != null }
        val song = startedSong()
        assertEquals("c" to File(root, "Music/c.wav").path, song.title to song.path)
    }

    @Test
    fun deleteFromThePopupRemovesTheFileAndTheLastLeavesNoRow() {
        open()
        list().getChildAt(0).findViewById<View>(R.id.moreOptions).performClick()
        clickPopupItem(R.id.delete)
        until { !File(root, "Music/A.wav").exists() }
        until { rows(list()) == listOf("b", "c") }
        // Each pass deletes the top row: 1 row is left after the first pass and 0 after the
        // second.
        repeat(2) {
            list().getChildAt(0).findViewById<View>(R.id.moreOptions).performClick()
            clickPopupItem(R.id.delete)
            until { rows(list()).size == 1 - it }
        }
    }

    @Test
    fun theMiniPlayerShowsTheSongAndItsPlayPauseReachesTheService() {
        open()
        // What the playback service posts when a song starts.
        EventBus.getDefault().post(SongChangedEvent(song(File(root, "Music/A.wav"), 1)))
        EventBus.getDefault().post(SongStateEvent(true))
        val title = activity.findViewById<TextView>(R.id.songTitle)
        val button = activity.findViewById<ImageView>(ViewIds.imgPlayPause)
        // The title follows the song event, and the icon turns to pause after the playing event.
        until { title.text == "A" && shadowOf(button.drawable).createdFromResId == R.drawable.ic_pause }

        button.performClick()
        // The button only sends ACTION_PLAYPAUSE to the service, read here off the started-service
        // queue.
        assertEquals(AudioPlaybackService.ACTION_PLAYPAUSE, shadowOf(app).nextStartedService.action)
    }

    @Test
    fun adapterSortsByNameIgnoringCaseLengthAndDate() {
        // The local helper puts date in the second AudioFile argument and length in the seventh.
        fun song(name: String, length: Int, date: Int) = AudioFile(0, date, name, null, 0, null, length, 0, "")
        val adapter = AudioItemAdapter({}, { _, _ -> })
        adapter.items = mutableListOf(song("b", 2, 30), song("A", 3, 10), song("c", 1, 20))
        fun names() = adapter.items.map { it.name }
        adapter.sortItems("name")
        assertEquals(listOf("A", "b", "c"), names())
        adapter.sortItems("length")
        // Lengths are b 2, A 3 and c 1, giving c, b, A; dates b 30, A 10 and c 20 then give A, c,
        // b.
        assertEquals(listOf("c", "b", "A"), names())
        adapter.sortItems("date")
        assertEquals(listOf("A", "c", "b"), names())
        adapter.items.reverse()
        // After the list is reversed to b, c, A, an unknown order must leave the rows untouched.
        adapter.sortItems("unknown")
        assertEquals(listOf("b", "c", "A"), names())
        adapter.sortItems("length")
        adapter.items.reverse()
        // A null order reapplies the last kept order, length, so the reversed A, b, c goes back to
        // c, b, A.
        adapter.sortItems(null)
        assertEquals(listOf("c", "b", "A"), names())
        assertFalse(adapter.sortOrder == "unknown")
    }
}
