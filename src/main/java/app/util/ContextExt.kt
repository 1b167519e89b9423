package app.util

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import java.io.File
import mp4.mediaplayer.videoplayer.R

/**
 * Shows text briefly.
 */
fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/**
 * args fill the format arguments of the string resource.
 */
fun Context.show(resId: Int, vararg args: Any) = toast(getString(resId, *args))

/** The file path of a media-store or file uri, or "" when it has none. */
fun Uri.getFilePath(context: Context): String {
    // A file uri already holds the path.
    if (scheme == "file") return path.orEmpty()
    // A null cursor or a missing row gives "".
    return context.contentResolver.query(this, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(MediaStore.MediaColumns.DATA) else null
    }.orEmpty()
}

/** Whether writing path needs access the app must ask for first: its folder is not writable. */
fun requiresAccess(activity: Activity, path: String) = File(path).parentFile?.canWrite() != true

fun getAudioContentUri(id: Long): Uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)

object RealPathUtil {
    /** The file path of a media uri, or null without a context or a uri. */
    fun getRealPath(context: Context?, uri: Uri?): String? = if (context == null || uri == null) null else uri.getFilePath(context)
}

/** The intent that recommends the app. */
fun Activity.shareApp(): Intent = Intent(Intent.ACTION_SEND).setType("text/plain")
    .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, packageName))

/** Readies the more-options popup for a song: its items name songs. */
fun Context.onCreateOptionsMenu(popupMenu: PopupMenu) {
    // The menu must have rename, delete and share items, or findItem gives null and this throws.
    popupMenu.menu.findItem(R.id.rename).setTitle(R.string.rename_song)
    popupMenu.menu.findItem(R.id.delete).setTitle(R.string.delete_song)
    popupMenu.menu.findItem(R.id.share).setTitle(R.string.share_song)
}
