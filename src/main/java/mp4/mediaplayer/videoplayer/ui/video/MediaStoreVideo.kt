package mp4.mediaplayer.videoplayer.ui.video

import android.net.Uri

/** One video row of the media store; timeStamp is its date added, in seconds. */
data class MediaStoreVideo(
    val id: Long,
    val displayName: String,
    val timeStamp: Int,
    val contentUri: Uri,
    val duration: Int,
    val size: Long,
    val folderId: Long,
    val folderName: String
)
