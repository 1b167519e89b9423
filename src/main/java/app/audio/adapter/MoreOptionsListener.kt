/*
 * Handles a choice in the popup of a song or video row. The host fragment's type decides the media
 * type, the MIME type and which list the row position indexes. Rename goes through a dialog,
 * delete goes through the activity-scoped view model, and share goes through a chooser.
 */
package app.audio.adapter

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.folder.MediaFoldersViewModel
import app.folder.MediaOptions
import app.media.MediaType
import app.video.rename.RenameVideoDialog
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.audio.AudioListFragment
import mp4.mediaplayer.videoplayer.ui.video.VideoListContentFragment

/** The more-options popup of a song or video row: rename, delete or share that item. */
class MoreOptionsListener(
    private val fragment: Fragment,
    private val mediaOptions: MediaOptions,
    private val context: Context,
    private val position: Int
) : PopupMenu.OnMenuItemClickListener {
    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance.
     */
    private val viewModel: MediaFoldersViewModel by fragment.activityViewModels()
    private val audio = fragment is AudioListFragment

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.rename -> RenameVideoDialog(fragment.requireActivity(), mediaOptions,
                if (audio) MediaType.AUDIO else MediaType.VIDEO) {
                // The list reloads on the media store's change notice for the renamed file.
            }.show(fragment.parentFragmentManager, "rename")

            // position must still index the host's current list. A host that is not the audio list
            // is cast to VideoListContentFragment.
            R.id.delete ->
                if (audio) viewModel.deleteAudio((fragment as AudioListFragment).songList[position])
                else viewModel.deleteVideo((fragment as VideoListContentFragment).videosList[position])

            R.id.share -> {
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content uri
                // passed in EXTRA_STREAM.
                val send = Intent(Intent.ACTION_SEND).setType(if (audio) "audio/*" else "video/*")
                    .putExtra(Intent.EXTRA_STREAM, mediaOptions.path)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(send, mediaOptions.title))
            }

            else -> return false
        }
        // True marks the click handled. Unknown ids return false so another listener may take
        // them.
        return true
    }
}
