/*
 * Shows the title of the current song and a play/pause button whose icon follows the shared view
 * model's playing flag, which the playback service drives. A tap sends ACTION_PLAYPAUSE to the
 * service and does not touch a player, so the icon changes only once the service reports the new
 * state.
 */
package mp4.mediaplayer.videoplayer.ui.player.audio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.folder.MediaFoldersViewModel
import mp4.mediaplayer.videoplayer.R

/** The audio player screen: the current song, and play/pause through the playback service. */
class AudioPlayerFragment : Fragment(R.layout.fragment_audio_player) {
    private val viewModel: MediaFoldersViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.playerSongTitle)
        val playPause = view.findViewById<ImageView>(R.id.playerPlayPause)
        // A null song clears the title.
        viewModel.currentSong.observe(viewLifecycleOwner) { title.text = it?.title }
        viewModel.songPlaying.observe(viewLifecycleOwner) {
            playPause.setImageResource(if (it) R.drawable.ic_pause else R.drawable.ic_play)
        }
        playPause.setOnClickListener {
            requireActivity().startService(Intent(requireContext(), AudioPlaybackService::class.java)
                .setAction(AudioPlaybackService.ACTION_PLAYPAUSE))
        }
    }
}
