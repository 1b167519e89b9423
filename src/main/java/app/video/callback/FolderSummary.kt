package app.video.callback

/** A media folder with how many items it holds. */
data class FolderSummary(val id: Long, val name: String, val count: Int)
