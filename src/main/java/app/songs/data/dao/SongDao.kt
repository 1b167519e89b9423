/*
 * Room queries over the songs table. Every call suspends and must run in a coroutine.
 */
package app.songs.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.songs.data.entity.AudioItem

@Dao
interface SongDao {
    /**
     * REPLACE overwrites any row whose queuePosition clashes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<AudioItem>)

    @Query("DELETE FROM songs")
    suspend fun deleteAll()

    @Query("SELECT * FROM songs ORDER BY queuePosition")
    suspend fun getAll(): List<AudioItem>
}
