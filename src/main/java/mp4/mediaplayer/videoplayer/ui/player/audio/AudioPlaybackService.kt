/*
 * Plays a queue of songs in a service that can be started but not bound, and reports its state
 * over EventBus. An INIT intent reads the saved songs on the IO dispatcher, builds the queue from
 * the picked song and the saved songs after it, and starts ExoPlayer; a PLAYPAUSE intent toggles
 * playback. The player listener keeps the companion's currentSong and playing flag in step and
 * posts song and state events, while a main-thread ticker posts progress once a second only during
 * playback.
 */
package mp4.mediaplayer.videoplayer.ui.player.audio

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.folder.ProgressEvent
import app.folder.SongChangedEvent
import app.folder.SongStateEvent
import app.songs.data.entity.AudioItem
import app.songs.repository.SongRepository
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mp4.mediaplayer.videoplayer.data.db.SongsDatabase
import org.greenrobot.eventbus.EventBus

/**
 * Plays songs with ExoPlayer. INIT_SERVICE plays the "song_picked" song with the saved songs after
 * it as the queue; PLAYPAUSE toggles. Song, state and progress changes go out on EventBus.
 */
class AudioPlaybackService : Service() {
    private lateinit var player: ExoPlayer
    private var queue: List<AudioItem> = emptyList()
    private val scope = MainScope()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Progress is currentPosition as a percent of duration, so 30000 ms of 120000 ms gives 25; the
     * duration check skips the division while the length is unknown or zero, and the runnable
     * reposts itself every 1000 ms until it is removed.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            if (player.duration > 0) {
                EventBus.getDefault().post(ProgressEvent((player.currentPosition * 100 / player.duration).toInt()))
            }
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // The player's index is looked up in queue, so the song posted is the queue entry
                // the player moved to; an index outside the queue posts nothing.
                queue.getOrNull(player.currentMediaItemIndex)?.let {
                    currentSong = it
                    EventBus.getDefault().post(SongChangedEvent(it))
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing = isPlaying
                EventBus.getDefault().post(SongStateEvent(isPlaying))
                handler.removeCallbacks(progressTicker)
                if (isPlaying) handler.post(progressTicker)
            }
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // Playback starts in a coroutine because play suspends for the database read; an INIT
            // intent without the song extra does nothing.
            ACTION_INIT -> intent.getParcelableExtra<AudioItem>(EXTRA_SONG)?.let { scope.launch { play(it) } }
            ACTION_PLAYPAUSE -> if (player.isPlaying) player.pause() else player.play()
        }
        return START_NOT_STICKY
    }

    private suspend fun play(song: AudioItem) {
        val saved = withContext(Dispatchers.IO) {
            SongRepository(SongsDatabase.getDatabase(this@AudioPlaybackService).songDao()).getSongs()
        }
        // If the picked song is at index 3 of the saved list, the queue is that song followed by
        // saved[4] onward; if it is absent, indexOfFirst gives -1, nothing is dropped, and the
        // whole saved list follows it.
        queue = listOf(song) + saved.drop(saved.indexOfFirst { it.id == song.id } + 1)
        player.setMediaItems(queue.map { MediaItem.fromUri(Uri.fromFile(File(it.path.orEmpty()))) })
        player.prepare()
        player.play()
    }

    override fun onDestroy() {
        handler.removeCallbacks(progressTicker)
        scope.cancel()
        player.release()
        playing = false
        super.onDestroy()
    }

    companion object {
        const val ACTION_INIT = "mp4.mediaplayer.videoplayer.action.INIT_SERVICE"
        const val ACTION_PLAYPAUSE = "mp4.mediaplayer.videoplayer.action.PLAYPAUSE"
        const val EXTRA_SONG = "song_picked"

        var currentSong: AudioItem? = null
        private var playing = false

        fun isPlaying() = playing
    }
}
