package app.songs.data.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A song of the playback queue, in the order it was saved; path is its file. */
@Parcelize
@Entity(tableName = "songs")
data class AudioItem(
    val id: Long,
    val title: String,
    val author: String?,
    val path: String?,
    val length: Int,
    val date: Int,
    val playlist: Int,
    val favorite: Boolean
) : Parcelable {
    /** The song's place in the saved queue, numbered as the songs are saved. */
    @IgnoredOnParcel
    @PrimaryKey(autoGenerate = true)
    var queuePosition: Long = 0
}
