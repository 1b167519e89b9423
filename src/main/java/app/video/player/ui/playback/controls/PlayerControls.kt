/*
 * Wires the video player's on-screen controls. The constructor gives each control view a
 * ControlClickHandler, told its kind by the view's index in a fixed list. It then applies the
 * saved speed index to the speed label and the player, and keeps the play or pause icon in step
 * with playWhenReady. The menu, the speed dialog and the click handlers read and change the public
 * fields.
 */
package app.video.player.ui.playback.controls

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resource.ids.ViewIds
import app.video.player.prefs.config
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.video.MediaStoreVideo
import unnamed.ControlClickHandler

/**
 * The video player's controls: binds the control views of the activity's layout to
 * ControlClickHandler and keeps the state the menu and the speed dialog work on.
 */
class PlayerControls(@JvmField val activity: Activity, @JvmField val player: ExoPlayer) {
    @JvmField
    val context: Context = activity
    /**
     * Receives the orientation changes that onOrientationChanged forwards. While null, they are
     * dropped.
     */
    @JvmField
    var listener: Listener? = null
    @JvmField
    var playShuffle = false
    @JvmField
    var displaySr = false
    lateinit var currentVideoItem: MediaStoreVideo
    /**
     * playbackSpeedIndex indexes this list. For example, the default saved index 3 gives 1f,
     * labelled "1.0x".
     */
    @JvmField
    val playbackSpeeds = listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    @JvmField
    val playbackSpeedLabels = playbackSpeeds.map { "${it}x" }.toTypedArray()
    /**
     * Read once from config. A saved value outside 0..6 makes the init block throw
     * IndexOutOfBoundsException.
     */
    @JvmField
    var playbackSpeedIndex = activity.config.playerPlaybackSpeed
    @JvmField
    val playbackSpeedText: TextView = activity.findViewById(ViewIds.exo_playBackSpeed)

    init {
        val kinds = listOf(ViewIds.exo_play, ViewIds.exo_menu, ViewIds.exo_back, ViewIds.exo_rew,
            ViewIds.exo_ffwd, ViewIds.exo_rotate, ViewIds.exo_overlay)
        // The position in kinds is the kind each handler gets, so reordering the list changes what
        // each view's handler receives.
        kinds.forEachIndexed { kind, id -> activity.findViewById<View>(id).setOnClickListener(ControlClickHandler(kind, this)) }
        playbackSpeedText.text = playbackSpeedLabels[playbackSpeedIndex]
        player.playbackParameters = PlaybackParameters(playbackSpeeds[playbackSpeedIndex])
        val playPause = activity.findViewById<ImageView>(ViewIds.exo_play)
        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) =
                playPause.setImageResource(if (playWhenReady) R.drawable.ic_pause else R.drawable.ic_play)
        })
    }

    fun onOrientationChanged(orientation: Int) {
        listener?.onOrientationChanged(orientation)
    }

    interface Listener {
        fun onOrientationChanged(orientation: Int)
    }

    companion object {
        private const val SEEK_MS = 10_000L

        /** Plays or pauses. */
        @JvmStatic
        fun performPrimaryAction(controls: PlayerControls) {
            // Toggling playWhenReady fires the listener added in init, which swaps the icon.
            controls.player.playWhenReady = !controls.player.playWhenReady
        }

        /** Goes back ten seconds. */
        @JvmStatic
        fun performSecondaryAction(controls: PlayerControls) =
            controls.player.seekTo(maxOf(0, controls.player.currentPosition - SEEK_MS))

        /** Goes forward ten seconds. */
        @JvmStatic
        fun performTertiaryAction(controls: PlayerControls) =
            controls.player.seekTo(controls.player.currentPosition + SEEK_MS)
    }
}
