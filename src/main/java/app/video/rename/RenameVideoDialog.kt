/*
 * Asks the user for a new name for a media file and renames it on disk, keeping the old extension.
 * The OK button checks the typed text and builds the new path in the same folder as the old one.
 * If the target needs access, the move is passed to MoveVideoCallback; otherwise the file is
 * renamed directly, the old path is dropped from the media store and the new one is scanned. Once
 * the text passes the checks, the caller's callback gets the typed text and the dialog closes,
 * whatever the rename's outcome.
 */
package app.video.rename

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resource.ids.ViewIds
import app.folder.MediaOptions
import app.media.MediaType
import app.player.MoveVideoCallback
import app.player.RenameFailedRunnable
import app.player.RescanDirectoryCallback
import app.player.RescanFileCallback
import app.trace.Trace
import app.util.getFilePath
import app.util.requiresAccess
import app.util.show
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.MainActivity
import java.io.File

/**
 * Rename the video
 */
class RenameVideoDialog() : DialogFragment() {
    /**
     * Set only by the secondary constructor; the no-argument one leaves both unset, which onCreate
     * checks for media.
     */
    lateinit var fragActivity: FragmentActivity
    lateinit var media: MediaOptions
    /**
     * Receives the text exactly as typed, without the extension added below.
     */
    var callback: (resultedValue:String) -> Unit = {}

    constructor(fragActivity: FragmentActivity, media: MediaOptions, mediaType: MediaType, callback: (resultedValue:String) -> Unit) : this() {
        this.fragActivity = fragActivity
        this.media = media
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a rotation or a restart of the app, the dialog has no file to rename.
        if (!::media.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = fragActivity.layoutInflater.inflate(R.layout.dialog_rename_video, null)
        view.findViewById<AppCompatEditText>(ViewIds.rename_video_edt).setText(media.title)

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.rename)
            .setView(view)
            .setPositiveButton(fragActivity.resources.getString(R.string.ok)) {dialog, which ->
                val edtView = view.findViewById<AppCompatEditText>(ViewIds.rename_video_edt)
                val txt = edtView.text.toString()
                // Empty text, or text holding a path separator, newline, tab, NUL or any other
                // character in the list below, is refused with a message and nothing is renamed.
                if (txt.isEmpty()) {
                    fragActivity.show(R.string.empty_name)
                } else if (charArrayOf('/', '\n', '\r', '\t', '\u0000', '`', '?', '*', '\\', '<', '>', '|', '\"', ':').any { txt.contains(it) }) {
                    fragActivity.show(R.string.invalid_name)
                } else {
                    val oldPath = media.path!!.getFilePath(fragActivity)
                    val oldExt =
                        oldPath.substringAfterLast("/").substringAfterLast(".", "")
                    // The old extension is always kept: "clip" and "clip.mp4" both become
                    // "clip.mp4" when the old file ends in ".mp4". A name without one gets none.
                    val newName = if (oldExt.isEmpty()) txt else txt.removeSuffix(".${oldExt}") + ".${oldExt}"
                    // For "/sdcard/Movies/clip.mp4" and the typed "trip", fileName is "clip.mp4"
                    // and newPath becomes "/sdcard/Movies/trip.mp4".
                    val fileName = oldPath.substring(oldPath.lastIndexOf("/") + 1)
                    val newPath = File(
                        oldPath.removeSuffix("/${fileName}"),
                        newName
                    ).absolutePath

                    if (oldPath.isNotEmpty()) {
                        Trace.logDebug("RENAME: oldPath: $oldPath and old extension: $oldExt, NewPath: $newPath")
                        val activityMain = fragActivity as MainActivity
                        // One RenameCallback carrying the typed text is handed to whichever branch
                        // runs below.
                        val renameCallback = RenameCallback(this@RenameVideoDialog, txt)
                        // When the new path needs extra access, the rename is not done here: the
                        // old and new paths go to MoveVideoCallback through requestAccess instead.
                        if (requiresAccess(activityMain, newPath)) {
                            activityMain.requestAccess(
                                newPath,
                                MoveVideoCallback(
                                    activityMain,
                                    oldPath,
                                    renameCallback,
                                    newPath
                                )
                            )
                        } else if (!File(newPath).exists() && File(oldPath).renameTo(File(newPath))) {
                            // Reached only when nothing exists at the new path and renameTo
                            // succeeded. A directory is rescanned as a whole after its old path
                            // leaves the media store.
                            if (File(newPath).isDirectory) {
                                activityMain.removeFromMediaStore(oldPath)
                                val directories = arrayListOf(newPath)
                                val callback = RescanDirectoryCallback(
                                    activityMain,
                                    renameCallback,
                                    newPath
                                )
                                activityMain.rescanPaths(
                                    directories,
                                    callback
                                )
                            } else {
                                // Unless the keepLastModified setting is on, the renamed file's
                                // modified time is set to now.
                                if (!activityMain.commonConfig().keepLastModified) {
                                    File(newPath).setLastModified(System.currentTimeMillis())
                                }
                                // The old entry is dropped before the scan, so the media store
                                // does not keep the old name.
                                activityMain.removeFromMediaStore(oldPath)
                                val paths = arrayListOf(newPath)
                                val callback =
                                    RescanFileCallback(
                                        activityMain,
                                        renameCallback
                                    )
                                activityMain.scanPathsRecursively(
                                    paths,
                                    callback
                                )
                            }
                        } else {
                            // An existing target or a failed renameTo ends here, with
                            // RenameFailedRunnable posted to the UI thread.
                            activityMain.runOnUiThread(
                                RenameFailedRunnable(
                                    renameCallback
                                )
                            )
                        }
                    }

                        // Runs once the text has passed the checks, even when oldPath is empty or
                        // the rename failed.
                        fragActivity.runOnUiThread(
                            Runnable {
                                callback.invoke(txt)
                                dialog.dismiss()
                            }
                        )
                }
            }
            .setNegativeButton(fragActivity.resources.getString(R.string.cancel), null)
        // show() builds and displays the dialog at once, and that same dialog is what
        // onCreateDialog returns.
        return builder.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
