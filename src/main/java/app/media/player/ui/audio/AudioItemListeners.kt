package app.media.player.ui.audio

import android.view.View
import androidx.fragment.app.activityViewModels
import app.folder.MediaFoldersViewModel
import app.folder.MediaOptions
import app.util.getAudioContentUri
import mp4.mediaplayer.videoplayer.ui.audio.AudioListFragment

/** A tap on a song row opens that song: the list's pendingUpdate observer plays it. */
class AudioItemClickListener(private val fragment: AudioListFragment) : (Int) -> Unit {
    /**
     * Scoped to the activity, so the tap reaches the view model the list observes.
     */
    private val viewModel: MediaFoldersViewModel by fragment.activityViewModels()

    override fun invoke(position: Int) {
        // The position must index the fragment's current song list.
        val song = fragment.songList[position]
        // The song's length is passed as the size; openMedia sets the update the list plays.
        viewModel.openMedia(MediaOptions(song.name, getAudioContentUri(song.id), song.length.toLong(), song.duration))
    }
}

/** The more button of a song row opens its more-options popup. */
class AudioItemOptionsListener(private val fragment: AudioListFragment) : (Int, View) -> Unit {
    /**
     * The view is the tapped button, where the popup is anchored.
     */
    override fun invoke(position: Int, view: View) = fragment.showMoreOptions(position, view)
}
