/*
 * Runs the folder view model under Robolectric against files made by MediaFixture. Each test gets
 * view models from its own ViewModelStore, which is cleared after the test. The tests cover
 * grouping and sorting of scanned folders, file handles during scans, deletion, songs saved to
 * Room, state taken from the playback service, and reloading after a change on the video URI.
 */
package app.folder

import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.runBlocking
import mp4.mediaplayer.videoplayer.data.db.SongsDatabase
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.RandomAccessFile
import testing.MediaFixture.await
import testing.MediaFixture.media
import testing.MediaFixture.song
import testing.MediaFixture.until

@RunWith(RobolectricTestRunner::class)
class MediaFoldersViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = ViewModelStore()

    private fun viewModel() = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))
        .get(MediaFoldersViewModel::class.java)

    @After
    fun clear() = store.clear()

    @Test
    fun scanGroupsVideoAndAudioFolders() {
        val root = media("Movies/b.mp4", "Movies/a.mkv", "Clips/c.mp4", "Music/x.wav", "Music/y.mp3", "notes.txt")
        // 3L shl 30 is 3,221,225,472 bytes, beyond Int.MAX_VALUE, so the size check below fails if
        // the size passes through an Int.
        RandomAccessFile(File(root, "Clips/c.mp4"), "rw").use { it.setLength(3L shl 30) }
        val vm = viewModel()
        val videoFolders = await(vm.videoFolders)
        // Folders come sorted by name and notes.txt is in neither list; within Movies, a.mkv is
        // listed before b.mp4 although b was named first.
        assertEquals(listOf("Clips" to 1, "Movies" to 2), videoFolders.map { it.name to it.count })
        assertEquals(3L shl 30, await(vm.videoFolderVideos)[videoFolders[0].id]!!.single().size)
        assertEquals(listOf("a.mkv", "b.mp4"), await(vm.videoFolderVideos)[videoFolders[1].id]!!.map { it.displayName })
        val audioFolders = await(vm.audioFolders)
        assertEquals(listOf("Music" to 2), audioFolders.map { it.name to it.count })
        // Audio item names drop their extension.
        assertEquals(listOf("x", "y"), vm.audioFolderItems.value!![audioFolders[0].id]!!.map { it.name })

        // After the store is cleared and media() is given no files, a new view model must report
        // empty folder lists.
        store.clear()
        media()
        val empty = viewModel()
        assertEquals(emptyList<Any>(), await(empty.videoFolders))
        assertEquals(emptyList<Any>(), await(empty.audioFolders))
    }

    @Test
    fun aScanOfEmptyVideosLeavesNoFileOpen() {
        val root = media("Movies/a.mp4")
        repeat(20) { File(root, "Movies/empty$it.mp4").createNewFile() }
        val vm = viewModel()
        await(vm.videoFolders)
        // Open descriptors are counted from /proc/self/fd; a scan that left one open per empty
        // file would add 20, past the limit of fewer than 10.
        val open = File("/proc/self/fd").list()!!.size
        runBlocking { vm.queryVideoFolders() }
        assertTrue(File("/proc/self/fd").list()!!.size - open < 10)
    }

    @Test
    fun deleteVideoRemovesTheFileAndItsRow() {
        val root = media("Movies/a.mp4", "Movies/b.mp4")
        val vm = viewModel()
        // The change observer is registered once the folders are out.
        await(vm.videoFolders)
        // The first video of the only folder is deleted, and a.mp4 is the file expected to vanish.
        val video = vm.videoFolderVideos.value!!.values.single().first()
        vm.deleteVideo(video)
        until { !File(root, "Movies/a.mp4").exists() }
        app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }
        assertEquals(listOf(1), await(vm.videoFolders) { it[0].count == 1 }.map { it.count })
    }

    @Test
    fun savedSongsAreReadBackFromRoom() {
        val root = media("Music/x.wav")
        // Saved in an order that is not the ids' order: the queue keeps the order saved.
        val songs = listOf(song(File(root, "Music/x.wav"), 2), song(File(root, "Music/y.wav"), 1))
        runBlocking {
            viewModel().saveSongs(songs)
            assertEquals(songs, SongsDatabase.getDatabase(app).songDao().getAll())
        }
    }

    @Test
    fun playbackServiceDrivesCurrentSongAndPlayingState() {
        val root = media("Music/x.wav")
        val vm = viewModel()
        val song = song(File(root, "Music/x.wav"), 1)
        // Robolectric creates the service and delivers the INIT intent as start id 1, with the
        // song under the key the service reads.
        val service = Robolectric.buildService(AudioPlaybackService::class.java,
            Intent(AudioPlaybackService.ACTION_INIT).putExtra("song_picked", song)).create().startCommand(0, 1)
        val states = ArrayList<Boolean>()
        vm.songPlaying.observeForever { states.add(it) }
        assertEquals(song, await(vm.currentSong))
        until { true in states }
        // The toggle goes to the same service instance as start id 2, and the last recorded state
        // must become false.
        service.withIntent(Intent(AudioPlaybackService.ACTION_PLAYPAUSE)).startCommand(0, 2)
        until { !states.last() }
        service.destroy()
    }

    @Test
    fun aChangeOnTheVideoUriLoadsAgain() {
        val root = media("Movies/a.mp4")
        val vm = viewModel()
        await(vm.videoFolders)
        until { vm.videoFolders.value!![0].count == 1 }
        File(root, "Movies/b.mp4").writeBytes(ByteArray(10))
        // A new 10-byte file plus a change notice on the video URI must make the view model rescan
        // and count 2 in Movies.
        app.contentResolver.notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null)
        assertEquals(2, await(vm.videoFolders) { it[0].count == 2 }[0].count)
    }
}
