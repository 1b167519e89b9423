package app.resources.drawable.model

/** The video file handed to the player. */
data class VideoSource(val path: String)
