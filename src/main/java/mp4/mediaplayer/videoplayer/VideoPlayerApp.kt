package mp4.mediaplayer.videoplayer

import android.app.Application
import app.logging.LogcatTree

/** The app's start: plants the logcat tree before any screen logs. */
class VideoPlayerApp : Application() {
    /**
     * Runs before any activity, so early messages are logged.
     */
    override fun onCreate() {
        super.onCreate()
        // plant adds the tree once, so a second call adds nothing.
        LogcatTree.plant("VideoPlayer")
    }
}
