package app.video.player.session

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import unnamed.SessionTask

/**
 * One playback of the player. It ends without success when playback fails (SessionTask kind 0)
 * or when the player closes before it was ready (kind 1); either way callback gets false.
 */
class Session(player: ExoPlayer) : Player.Listener {
    /**
     * Gets false when the session ends without success.
     */
    @JvmField
    var callback: ((Boolean) -> Unit)? = null
    /**
     * SessionTask runs on the main thread, whatever thread reported the event.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set on the first STATE_READY and never cleared.
     */
    private var ready = false

    init {
        player.addListener(this)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) ready = true
    }

    override fun onPlayerError(error: PlaybackException) {
        // Kind 0: playback failed.
        handler.post(SessionTask(0, this))
    }

    /** The player closes. */
    fun close() {
        // After the player was ready, closing does not post anything.
        if (!ready) handler.post(SessionTask(1, this))
    }
}
