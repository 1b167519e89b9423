package app.audio.adapter

/** One song row of the media store; descriptionTitle is its artist. */
data class AudioFile(
    val id: Long,
    val dateAdded: Int,
    val name: String,
    val descriptionTitle: String?,
    val duration: Int,
    val album: String?,
    val length: Int,
    val folderId: Long,
    val folderName: String
)
