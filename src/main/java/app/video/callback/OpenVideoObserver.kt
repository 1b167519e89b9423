/*
 * Opens the player for a video when the observed pair's flag is true. It resolves the MediaOptions
 * path to a file path with the fragment's context and launches it through PlayerLauncher from the
 * fragment's MainActivity; a false flag does nothing.
 */
package app.video.callback

import androidx.lifecycle.Observer
import app.folder.MediaOptions
import app.player.PlayerLauncher
import app.resources.drawable.model.VideoSource
import app.util.getFilePath
import mp4.mediaplayer.videoplayer.ui.MainActivity
import mp4.mediaplayer.videoplayer.ui.video.VideoListContentFragment

class OpenVideoObserver(val fragment: VideoListContentFragment):Observer<Pair<Boolean, MediaOptions>> {
    override fun onChanged(value: Pair<Boolean, MediaOptions>) {
        val update = value.first
        val options = value.second

        if (update) {
            PlayerLauncher.launch(
                fragment.activity  as MainActivity,
                VideoSource(
                    options.path!!.getFilePath(
                       fragment.requireContext()
                    )
                )
            )
        }
    }
}
