package mp4.mediaplayer.videoplayer.ui.audio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import app.songs.data.entity.AudioItem
import app.media.player.databinding.FragmentAudioListContentBinding
import app.audio.adapter.AudioFile
import app.audio.adapter.AudioItemAdapter
import app.media.player.ui.audio.AudioItemClickListener
import app.media.player.ui.audio.AudioItemOptionsListener
import app.audio.adapter.AudioListFragmentArgs
import app.audio.adapter.MoreOptionsListener
import app.media.player.util.playExistingSong
import app.folder.MediaFoldersViewModel
import app.folder.MediaOptions
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.util.RealPathUtil
import app.util.getAudioContentUri
import app.util.onCreateOptionsMenu
import app.util.shareApp
import app.util.toast
import app.video.player.prefs.prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.MainActivity
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService

class AudioListFragment : Fragment() {
    // View model scoped to the hosting activity
    private val viewModel: MediaFoldersViewModel by createViewModelLazy(
            MediaFoldersViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this))

    lateinit var songList: MutableList<AudioFile>
    private lateinit var songAdapter: AudioItemAdapter
    private var categoryId: Long = 0
    private lateinit var binding: FragmentAudioListContentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentAudioListContentBinding>(
                inflater, R.layout.fragment_audio_list_content, container, false)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val safeArgs: AudioListFragmentArgs? = arguments?.let {
            AudioListFragmentArgs.fromBundle(it)
        }
        // The !! throws when the fragment has no arguments, so this screen must always be opened
        // with a categoryId.
        categoryId = safeArgs?.categoryId!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Enable to change options menu
        setHasOptionsMenu(true)
        // Create a new adapter for the RecyclerView
        songAdapter = AudioItemAdapter(AudioItemClickListener(this), AudioItemOptionsListener(this))
        //Configure RecyclerView
        requireView().findViewById<RecyclerView>(ViewIds.recyclerAudios).apply {
            // Fixed size is declared because list changes do not alter the RecyclerView's own
            // dimensions.
            setHasFixedSize(true)
            adapter = songAdapter
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.smallMusicView).setOnClickListener(
                ClickHandler(0, this))

        requireView().findViewById<ImageView>(ViewIds.imgPlayPause).setOnClickListener(
                ClickHandler(1, this))

        requireView().findViewById<ExtendedFloatingActionButton>(ViewIds.extendedFabPlayAll).setOnClickListener(
                ClickHandler(2, this))
    }

    /** Inflate options menu to display options for the RecyclerView*/
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)

        menu.findItem(R.id.addPlayList).isVisible = false
        menu.findItem(R.id.gridListView).isVisible = false
        menu.findItem(R.id.action_add_all).isVisible = true
        // The menu reuses the length entry and only changes its title; selecting it still sorts by
        // "length".
        menu.findItem(R.id.sort_length).title = getString(R.string.text_size)
    }

    /** Handle menu item selection  */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> viewModel.loadAudioFolders()

            R.id.action_add_all -> playAllSongs()

            R.id.sort_name -> {
                songAdapter.sortItems("name")

                requireActivity().prefs().lastAudioSort = "name"
            }

            R.id.sort_date -> {
                songAdapter.sortItems("date")

                requireActivity().prefs().lastAudioSort = "date"
            }

            R.id.sort_length -> {
                songAdapter.sortItems("length")

                requireActivity().prefs().lastAudioSort = "length"
            }

            R.id.shareApp ->
                startActivity(Intent.createChooser(activity?.shareApp(), "Share via"))
        }
        // Returning false even for handled items lets the activity and other fragments also
        // receive the selection.
        return false
    }

    fun showMoreOptions(position: Int, itemView: View) {
        context?.run {
            val audioList = songList

            val currentItem = audioList[position]

            val mediaName = currentItem.name
            val mediaUri = getAudioContentUri(currentItem.id)

            // This value is the byte count reported by available() on the opened stream. Any
            // failure to open or read gives 0 rather than stopping the menu.
            val sizeInBytes: Int = try {
                contentResolver.openInputStream(getAudioContentUri(currentItem.id))?.use { it.available() } ?: 0
            } catch (e: Exception) {
                0
            }

            val newMediaOption = MediaOptions(mediaName, mediaUri, sizeInBytes.toLong(), currentItem.duration)

            // The popup is anchored to the tapped row, and its listener receives the position to
            // act on the same item.
            val popupMenu = PopupMenu(this, itemView)
            popupMenu.setOnMenuItemClickListener(MoreOptionsListener(this@AudioListFragment, newMediaOption, this, position))
            popupMenu.menuInflater.inflate(R.menu.more_video_options, popupMenu.menu)
            this.onCreateOptionsMenu(popupMenu)
            popupMenu.show()
        }
    }

    /**
     * Start play back service to play selected song
     */
    private fun playSong(song: AudioItem) {
        //Build the intent
        val serviceIntent = Intent(requireActivity().applicationContext, AudioPlaybackService::class.java)
        // The service tells actions apart by this string, so it must match the one
        // AudioPlaybackService checks for.
        serviceIntent.action = "mp4.mediaplayer.videoplayer.action.INIT_SERVICE"
        serviceIntent.putExtra("song_picked", song)
        activity?.startService(serviceIntent)
    }

    private fun playAllSongs() {
        // Before the folder's songs are out, or in an empty folder, there is nothing to play.
        if (!::songList.isInitialized || songList.isEmpty()) return
        context?.toast(getString(R.string.add_songs))

        // Building the list resolves real paths for every song, so it runs off the main thread.
        // playSong is then called from that coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val audioItemList = ArrayList<AudioItem>()
            for (song in songList) {
                val path = RealPathUtil.getRealPath(context, getAudioContentUri(song.id))
                audioItemList.add(AudioItem(song.id, song.name, song.descriptionTitle, path, song.length, song.dateAdded, 1, false))
            }

            // Save the songs through the view model
            viewModel.saveSongs(audioItemList)

            // songList holds at least one song here, so index 0 is there.
            playSong(audioItemList[0])
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attach an observer to the ViewModel to observe the audio folders
        viewModel.audioFolderItems.observe(viewLifecycleOwner, Observer { audios ->

            // Get the audio file list of this folder
            val audioFileList: List<AudioFile>? = audios[categoryId]

            // A folder missing from the map and an empty folder are handled alike: the play-all
            // button is hidden and the list is emptied, its last songs being gone.
            if (audioFileList.isNullOrEmpty()) {
                context?.toast(getString(R.string.no_media_found))
                requireView().findViewById<Button>(ViewIds.extendedFabPlayAll).visibility = View.GONE
                songList = mutableListOf()
                songAdapter.items = songList
                songAdapter.notifyDataSetChanged()
            } else {
                // The cast relies on the map holding a MutableList; a read-only list of another
                // type throws ClassCastException here. Empty lists never reach this branch.
                songList = audioFileList as MutableList<AudioFile>
                songAdapter.items = songList
                songAdapter.notifyDataSetChanged()

                // Sort songs according to the saved sort order
                val sort = requireActivity().prefs().lastAudioSort
                songAdapter.sortItems(sort)
            }
        })

        // When the folders could not be accessed, reload them
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) {
                context?.toast(getString(R.string.can_not_access))

                viewModel.loadAudioFolders()
                // Reset the loadingData flag
                viewModel.loadingData.value = false
            }
        })

        // The pair is destructured into the update flag and the media options; nothing happens
        // unless the flag is true.
        viewModel.pendingUpdate.observe(viewLifecycleOwner, Observer { (update, mediaOptions) ->
            if (update) {
                val path = RealPathUtil.getRealPath(requireContext(), mediaOptions.path)

                (activity as MainActivity).playExistingSong(path)
            }
        })
    }

    /**
     * Returns the activity's default factory, so the view model is created with activity-level
     * defaults rather than fragment arguments.
     */
    class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    /**
     * Supplying the activity's store shares one MediaFoldersViewModel across every fragment in the
     * same activity, and it outlives this fragment.
     */
    class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * The id picks the action: 0 opens the player screen, 1 toggles play or pause in the service,
     * 2 plays all songs. Any other id does nothing.
     */
    class ClickHandler(private val id: Int, private val fragment: AudioListFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (id) {
                0 -> {
                    fragment.findNavController()
                            .navigate(ActionOnlyNavDirections(R.id.action_audioListContentFragment_to_audioPlayerFragment))
                }

                1 -> {
                    fragment.activity?.let { activityContext ->
                        activityContext.startService(Intent(activityContext, AudioPlaybackService::class.java).apply {
                            action = "mp4.mediaplayer.videoplayer.action.PLAYPAUSE"
                        })
                    }
                }

                2 -> {
                    fragment.playAllSongs()
                }
            }
        }

    }
}
