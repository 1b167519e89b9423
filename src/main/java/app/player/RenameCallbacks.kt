package app.player

import java.io.File
import mp4.mediaplayer.videoplayer.ui.MainActivity

/** Once access is given, moves the file to its new name if no file has it, and rescans it; else tells of the failure. */
class MoveVideoCallback(
    private val activity: MainActivity,
    private val oldPath: String,
    private val callback: (Boolean) -> Unit,
    private val newPath: String
) : (Boolean) -> Unit {
    /**
     * granted is the answer to the access request.
     */
    override fun invoke(granted: Boolean) {
        // An existing file at the new name stops the rename, so nothing is overwritten; a failed
        // renameTo counts as a failure too.
        if (granted && !File(newPath).exists() && File(oldPath).renameTo(File(newPath))) {
            // The old path's row goes first, so the list does not keep an entry for a file that
            // has moved.
            activity.removeFromMediaStore(oldPath)
            activity.scanPathsRecursively(arrayListOf(newPath), RescanFileCallback(activity, callback))
        } else {
            // The failure is reported on the UI thread, as a success is.
            activity.runOnUiThread(RenameFailedRunnable(callback))
        }
    }
}

/**
 * Reports a failed rename when it runs.
 */
class RenameFailedRunnable(private val callback: (Boolean) -> Unit) : Runnable {
    override fun run() = callback(false)
}

/** After a renamed folder is rescanned, rescans the files in it. */
class RescanDirectoryCallback(
    private val activity: MainActivity,
    private val callback: (Boolean) -> Unit,
    private val newPath: String
) : () -> Unit {
    /**
     * The new folder is scanned with everything inside it.
     */
    override fun invoke() = activity.scanPathsRecursively(arrayListOf(newPath), RescanFileCallback(activity, callback))
}

/** After the renamed files are rescanned, tells the rename callback it succeeded. */
class RescanFileCallback(private val activity: MainActivity, private val callback: (Boolean) -> Unit) : () -> Unit {
    /**
     * The scan callback may run on another thread, so the rename callback is moved to the UI
     * thread.
     */
    override fun invoke() = activity.runOnUiThread { callback(true) }
}
