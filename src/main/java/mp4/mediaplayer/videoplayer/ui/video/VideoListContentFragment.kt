/*
 * Shows the videos of the folder named by the "folderId" argument and handles row taps, the
 * per-row popup and the toolbar menu. It reshapes the view model's folder map to string keys for
 * VideoListObserver and hands pending opens to OpenVideoObserver. Row positions from the adapter
 * index videosList, so that list must stay in the adapter's row order. A sort choice reorders the
 * adapter and is stored in config.videoList.
 */
package mp4.mediaplayer.videoplayer.ui.video

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.MoreOptionsListener
import app.folder.MediaFoldersViewModel
import app.folder.MediaOptions
import app.resource.ids.ViewIds
import app.util.shareApp
import app.video.callback.OpenVideoObserver
import app.video.callback.VideoListObserver
import app.video.player.prefs.config
import mp4.mediaplayer.videoplayer.R

/** One folder's videos: a tap opens the player, the more button rename, delete and share. */
class VideoListContentFragment : Fragment(R.layout.fragment_video_list) {
    private val viewModel: MediaFoldersViewModel by activityViewModels()

    /** The key of this folder's videos in the map VideoListObserver receives. */
    val VIDEOS_KEY get() = requireArguments().getLong("folderId").toString()
    var videosList = mutableListOf<MediaStoreVideo>()
    val videoItemListAdapter = VideoItemAdapter(::openVideo, ::showMoreOptions)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
        view.findViewById<RecyclerView>(ViewIds.recyclerVideos).adapter = videoItemListAdapter
        // Keys become the folder ids as strings, so folder 42 is found under "42", the form
        // VIDEOS_KEY produces.
        viewModel.videoFolderVideos.map { folders ->
            folders.entries.associate { (id, videos) -> id.toString() to videos.toMutableList() }
        }.observe(viewLifecycleOwner, VideoListObserver(this))
        viewModel.pendingUpdate.observe(viewLifecycleOwner, OpenVideoObserver(this))
    }

    private fun options(video: MediaStoreVideo) = MediaOptions(video.displayName, video.contentUri, video.size, video.duration)

    private fun openVideo(position: Int) = viewModel.openMedia(options(videosList[position]))

    private fun showMoreOptions(position: Int, view: View) {
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.menuInflater.inflate(R.menu.more_video_options, popupMenu.menu)
        // The popup's listener gets the fragment, the tapped video's options and its position.
        popupMenu.setOnMenuItemClickListener(MoreOptionsListener(this, options(videosList[position]), requireContext(), position))
        popupMenu.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = inflater.inflate(R.menu.main, menu)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sort items pick an order and fall through to the sort below; refresh and share return
        // true early, so they neither reorder rows nor change the stored order, and any other item
        // returns false for other handlers.
        val order = when (item.itemId) {
            R.id.sort_name -> "name"
            R.id.sort_date -> "date"
            R.id.sort_length -> "length"
            R.id.refresh -> return true.also { viewModel.loadVideoFolders() }
            R.id.shareApp -> return true.also { startActivity(Intent.createChooser(requireActivity().shareApp(), null)) }
            else -> return false
        }
        videoItemListAdapter.sortItems(order)
        requireActivity().config.videoList = order
        return true
    }
}
