package app.songs.data.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** A song of the playback queue; path is its file, length and date come from the media store. */
@Parcelize
@Entity(tableName = "songs")
data class AudioItem(
    @PrimaryKey val id: Long,
    val title: String,
    val author: String?,
    val path: String?,
    val length: Int,
    val date: Int,
    val playlist: Int,
    val favorite: Boolean
) : Parcelable
