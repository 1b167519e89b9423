/*
 * Starts VideoPlayerActivity on a video's file path.
 */
package app.player

import android.content.Intent
import app.resources.drawable.model.VideoSource
import mp4.mediaplayer.videoplayer.ui.MainActivity
import mp4.mediaplayer.videoplayer.ui.player.video.VideoPlayerActivity

object PlayerLauncher {
    /** Opens the video player on the source's file. */
    fun launch(activity: MainActivity, source: VideoSource) {
        // The path goes as a plain string in EXTRA_PATH, not as a content uri.
        activity.startActivity(Intent(activity, VideoPlayerActivity::class.java)
            .putExtra(VideoPlayerActivity.EXTRA_PATH, source.path))
    }
}
