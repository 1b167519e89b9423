/*
 * Holds one Room database, songs.db, whose single table stores AudioItem rows. getDatabase hands
 * every caller the same instance.
 */
package mp4.mediaplayer.videoplayer.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.songs.data.dao.SongDao
import app.songs.data.entity.AudioItem

@Database(entities = [AudioItem::class], version = 1, exportSchema = false)
abstract class SongsDatabase : RoomDatabase() {
    abstract fun songDao(): SongDao

    companion object {
        @Volatile
        internal var INSTANCE: SongsDatabase? = null

        /**
         * The unlocked read skips the lock once the database is built. The second read inside
         * synchronized stops two threads from each building one.
         */
        fun getDatabase(context: Context): SongsDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, SongsDatabase::class.java, "songs.db")
                .build().also { INSTANCE = it }
        }
    }
}
