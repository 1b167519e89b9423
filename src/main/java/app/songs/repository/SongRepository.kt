package app.songs.repository

import app.songs.data.dao.SongDao
import app.songs.data.entity.AudioItem

/** The saved songs: the playback queue, in the order they were saved. */
class SongRepository(private val songDao: SongDao) {
    /**
     * Replaces the whole queue rather than merging with it.
     */
    suspend fun saveSongs(songs: List<AudioItem>) {
        // Deleting first leaves only the songs given here.
        songDao.deleteAll()
        songDao.insertAll(songs)
    }

    /**
     * Ordered by queuePosition.
     */
    suspend fun getSongs(): List<AudioItem> = songDao.getAll()
}
