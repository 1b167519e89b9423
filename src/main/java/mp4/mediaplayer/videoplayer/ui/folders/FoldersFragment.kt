/*
 * Lists the video folders and then the music folders in one RecyclerView, and opens a folder's
 * screen when its row is tapped. The shared view model pushes each folder list through LiveData,
 * and each update replaces the held list and redraws every row. Positions below the video count
 * index the video list. Later positions index the audio list after that count is subtracted, and
 * the item count, the binder and the tap handler all use this same split.
 */
package mp4.mediaplayer.videoplayer.ui.folders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.folder.MediaFoldersViewModel
import app.resource.ids.ViewIds
import app.video.callback.FolderSummary
import mp4.mediaplayer.videoplayer.R

/** The start screen: the video folders, then the music folders, each with its count. */
class FoldersFragment : Fragment(R.layout.fragment_folders) {
    private val viewModel: MediaFoldersViewModel by activityViewModels()
    private var videoFolders = emptyList<FolderSummary>()
    private var audioFolders = emptyList<FolderSummary>()
    private val adapter = FolderAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(ViewIds.recyclerVideoFolders).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FoldersFragment.adapter
        }
        viewModel.videoFolders.observe(viewLifecycleOwner) { videoFolders = it; adapter.notifyDataSetChanged() }
        viewModel.audioFolders.observe(viewLifecycleOwner) { audioFolders = it; adapter.notifyDataSetChanged() }
    }

    private fun open(position: Int) {
        if (position < videoFolders.size) {
            // Video folders open the video list screen under the key "folderId", which that screen
            // reads back as a Long; audio folders pass their id as "categoryId".
            findNavController().navigate(R.id.videoListContentFragment, bundleOf("folderId" to videoFolders[position].id))
        } else {
            // With 2 video folders and 1 music folder, position 2 maps to audioFolders[0].
            val folder = audioFolders[position - videoFolders.size]
            findNavController().navigate(R.id.audioListContentFragment, bundleOf("categoryId" to folder.id))
        }
    }

    private inner class FolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = videoFolders.size + audioFolders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The built-in simple_list_item_1 row is a single TextView, which onBindViewHolder
            // relies on when it casts itemView.
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            // The holder's position is read when the click happens, so a row that was rebound to
            // another folder opens that folder.
            return object : RecyclerView.ViewHolder(row) {}.also { holder ->
                row.setOnClickListener { open(holder.adapterPosition) }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = position < videoFolders.size
            val folder = if (video) videoFolders[position] else audioFolders[position - videoFolders.size]
            (holder.itemView as TextView).text =
                getString(if (video) R.string.video_folder else R.string.audio_folder, folder.name, folder.count)
        }
    }
}
