/*
 * Takes the video list stored under the fragment's VIDEOS_KEY, keeps it on the fragment, passes it
 * to the fragment's adapter and sorts it by the order saved in the activity's config.
 */
package app.video.callback

import androidx.lifecycle.Observer
import app.util.show
import app.video.player.prefs.config
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.ui.video.MediaStoreVideo
import mp4.mediaplayer.videoplayer.ui.video.VideoListContentFragment

class VideoListObserver(val fragment: VideoListContentFragment) : Observer<Map<String, MutableList<MediaStoreVideo>>> {
    override fun onChanged(videosMap: Map<String, MutableList<MediaStoreVideo>>) {
        val videos = videosMap[fragment.VIDEOS_KEY]
        // A missing key and an empty list both just show the no-media message, and the adapter
        // keeps its earlier items.
        if (videos.isNullOrEmpty()) {
            fragment.context?.show(R.string.no_media_found)
        } else {
            fragment.videosList = videos
            fragment.videoItemListAdapter.run {
                items = fragment.videosList
                notifyDataSetChanged()
                sortItems(fragment.requireActivity().config.videoList)
            }
        }
    }
}
