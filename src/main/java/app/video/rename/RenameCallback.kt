package app.video.rename

import app.util.show
import mp4.mediaplayer.videoplayer.R

/** Finishes a rename on the UI thread: tells whether the file now has the new name. */
class RenameCallback(private val dialog: RenameVideoDialog, private val name: String) : (Boolean) -> Unit {
    /**
     * The message is shown on the UI thread, whichever thread reports the result.
     */
    override fun invoke(renamed: Boolean) = dialog.fragActivity.runOnUiThread {
        if (renamed) dialog.fragActivity.show(R.string.renamed, name) else dialog.fragActivity.show(R.string.rename_failed)
    }
}
