/*
 * Plays a local video file, given by its path, in ExoPlayer, and ties the player to the app's
 * session and control layer. onCreate builds the player and attaches it to the player view. It
 * then wraps the player in a Session that reports a failed start and sets up the controls with the
 * file's media-store row when one matches. Last, it loads the file and starts playback once the
 * file is prepared. onDestroy closes the session before it releases the player that the session
 * wraps.
 */
package mp4.mediaplayer.videoplayer.ui.player.video

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resource.ids.ViewIds
import app.trace.Trace
import app.util.getInt
import app.util.getLong
import app.util.getString
import app.util.show
import app.video.player.session.Session
import app.video.player.ui.playback.controls.PlayerControls
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.video.MediaStoreVideo

/** Plays the video file in EXTRA_PATH with ExoPlayer, under the app's own controls. */
class VideoPlayerActivity : AppCompatActivity() {
    private lateinit var player: ExoPlayer
    private lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        // The player follows the sensor until the rotate control picks an orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // A missing extra becomes an empty path rather than null, so the steps below still run.
        val path = intent.getStringExtra(EXTRA_PATH).orEmpty()
        player = ExoPlayer.Builder(this).build()
        findViewById<StyledPlayerView>(ViewIds.exoplayerView_activity_video).player = player
        session = Session(player).also { it.callback = { started -> if (!started) show(R.string.cannot_play) } }
        val controls = PlayerControls(this, player)
        controls.listener = ControlsListener(this)
        // When no row matches, currentVideoItem is left unset.
        findVideo(path)?.let { controls.currentVideoItem = it }
        findViewById<TextView>(ViewIds.exo_toolbar_title).text = File(path).name
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
        player.prepare()
        // playWhenReady starts playback as soon as preparation finishes.
        player.playWhenReady = true
    }

    /** The media-store row of the file, for the controls' menu. */
    private fun findVideo(path: String): MediaStoreVideo? {
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
        // The query matches the row whose DATA column equals the full path, which is passed as a
        // bound argument; use closes the cursor, and a null cursor or an empty result gives null.
        return contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
            "${MediaStore.MediaColumns.DATA} = ?", arrayOf(path), null)?.use {
            if (!it.moveToFirst()) return null
            val id = it.getLong(MediaStore.MediaColumns._ID)
            // DURATION is stored in milliseconds and is cut to whole seconds, so 95500 becomes 95;
            // the content URI is rebuilt from the row id.
            MediaStoreVideo(id, it.getString(MediaStore.MediaColumns.DISPLAY_NAME), it.getInt(MediaStore.MediaColumns.DATE_ADDED),
                MediaStore.Video.Media.getContentUri("external", id), (it.getLong(MediaStore.MediaColumns.DURATION) / 1000).toInt(),
                it.getLong(MediaStore.MediaColumns.SIZE), it.getLong(MediaStore.MediaColumns.BUCKET_ID),
                it.getString(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
        }
    }

    override fun onDestroy() {
        session.close()
        player.release()
        super.onDestroy()
    }

    class ControlsListener(@JvmField val outer: VideoPlayerActivity) : PlayerControls.Listener {
        override fun onOrientationChanged(orientation: Int) = Trace.logDebug("Player orientation: %d", orientation)
    }

    companion object {
        const val EXTRA_PATH = "path"

        /** Shows or hides the controls over the video. */
        @JvmStatic
        fun handleControlsAction(activity: VideoPlayerActivity) {
            val controls = activity.findViewById<View>(ViewIds.exo_controller)
            // The controller switches between VISIBLE and GONE, so a hidden controller takes no
            // layout space.
            controls.visibility = if (controls.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
