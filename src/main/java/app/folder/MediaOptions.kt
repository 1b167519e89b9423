package app.folder

import android.net.Uri

/** The media item a menu or a screen acts on. */
data class MediaOptions(val title: String, val path: Uri?, val size: Long, val duration: Int)
