package app.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import java.io.File

fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.show(resId: Int, vararg args: Any) = toast(getString(resId, *args))

/** The file path of a media-store or file uri, or "" when it has none. */
fun Uri.getFilePath(context: Context): String {
    if (scheme == "file") return path.orEmpty()
    return context.contentResolver.query(this, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(MediaStore.MediaColumns.DATA) else null
    }.orEmpty()
}

/** Whether writing path needs access the app must ask for first: its folder is not writable. */
fun requiresAccess(activity: Activity, path: String) = File(path).parentFile?.canWrite() != true
