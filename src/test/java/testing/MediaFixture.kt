package testing

import android.os.Looper
import androidx.lifecycle.LiveData
import app.songs.data.entity.AudioItem
import java.io.File
import java.nio.file.Files
import java.time.Duration
import mp4.mediaplayer.videoplayer.data.db.SongsDatabase
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.launcher.silentWav
import stubs.mediastore.MediaStoreStandIn

/** Made media folders behind the media-store stand-in, and waits on the app's threads. */
object MediaFixture {
    /** Makes the files (paths relative to a new folder, oldest first) and registers the stand-in over them. */
    fun media(vararg paths: String): File {
        val root = Files.createTempDirectory("media").toFile()
        paths.forEachIndexed { i, path ->
            val file = File(root, path)
            file.parentFile.mkdirs()
            file.writeBytes(if (file.extension == "wav") silentWav(1) else ByteArray(100 + i))
            file.setLastModified(1_600_000_000_000L + i * 60_000L)
        }
        MediaStoreStandIn.root = root
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        SongsDatabase.INSTANCE?.close()
        SongsDatabase.INSTANCE = null
        AudioPlaybackService.currentSong = null
        return root
    }

    fun song(file: File, id: Long) = AudioItem(id, file.nameWithoutExtension, null, file.path, 0, 0, 1, false)

    /** Runs the main looper, its clock moving, until the condition holds. */
    fun until(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        check(condition()) { "timed out" }
    }

    fun <T> await(data: LiveData<T>, condition: (T) -> Boolean = { true }): T {
        until { data.value?.let(condition) == true }
        return data.value!!
    }
}
