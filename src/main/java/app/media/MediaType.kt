package app.media

/** The kinds of media the lists hold. */
enum class MediaType { VIDEO, AUDIO }
