package app.folder

import app.songs.data.entity.AudioItem

/** Playback progress of the current song, in percent. */
data class ProgressEvent(val percent: Int)

/**
 * The song that is now current.
 */
data class SongChangedEvent(val song: AudioItem)

/**
 * Whether the current song plays.
 */
data class SongStateEvent(val isPlaying: Boolean)

/**
 * Has a single case, so a when over it needs no else branch.
 */
sealed class SongChangeState {
    data class SongChangeLoaded(val song: AudioItem) : SongChangeState()
}
