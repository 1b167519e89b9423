/*
 * Looks up a song in the media store by its exact file path and hands it to AudioPlaybackService
 * as an ACTION_INIT start command. Nothing starts when the query returns no cursor or no row has
 * that path.
 */
package app.media.player.util

import android.content.Intent
import android.provider.MediaStore
import app.songs.data.entity.AudioItem
import app.util.getInt
import app.util.getLong
import app.util.getString
import mp4.mediaplayer.videoplayer.ui.MainActivity
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService

/** Plays the song at path, a file of the media store, through the playback service. */
fun MainActivity.playExistingSong(path: String?) {
    val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATE_ADDED)
    // Only the first matching row is used. It becomes an AudioItem with length 0, playlist 1 and
    // favorite false.
    val song = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
        "${MediaStore.Audio.Media.DATA} = ?", arrayOf(path), null)?.use {
        if (!it.moveToFirst()) null
        else AudioItem(it.getLong(MediaStore.Audio.Media._ID), it.getString(MediaStore.Audio.Media.TITLE),
            it.getString(MediaStore.Audio.Media.ARTIST), path, 0, it.getInt(MediaStore.Audio.Media.DATE_ADDED), 1, false)
    } ?: return
    startService(Intent(this, AudioPlaybackService::class.java)
        .setAction(AudioPlaybackService.ACTION_INIT).putExtra(AudioPlaybackService.EXTRA_SONG, song))
}
