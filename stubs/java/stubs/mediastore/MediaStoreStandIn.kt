package stubs.mediastore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Stand-in for the phone's media store (the device's content provider of authority "media"),
 * which Robolectric does not have. Its rows are the real files under [root], read anew at every
 * query: video files under .../video/media, audio files under .../audio/media, any of them under
 * .../file, each with a stable id; the bucket is the parent folder. It opens and deletes the files
 * themselves. Tests and the launcher register it with Robolectric.setupContentProvider.
 */
class MediaStoreStandIn : ContentProvider() {
    override fun onCreate() = true

    private fun kindOf(file: File) = when (file.extension.lowercase()) {
        in VIDEO -> "video"
        in AUDIO -> "audio"
        else -> null
    }

    /**
     * The files a uri names: all of its kind, or the one with the id it ends in. The one selection
     * the app makes names a row by its path ("_data = ?").
     */
    private fun files(uri: Uri, path: String? = null): List<File> {
        val segments = uri.pathSegments
        val kind = segments.getOrNull(1)
        val id = segments.getOrNull(3)?.toLongOrNull() ?: segments.getOrNull(2)?.toLongOrNull()
        return root.walkTopDown().sortedBy { it.path }.filter { it.isFile && kindOf(it) != null }
            .filter { kind == "file" || kindOf(it) == kind }
            .filter { id == null || idOf(it) == id }
            .filter { path == null || it.absolutePath == path }
            .toList()
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
        // Only the first selection argument counts, taken as a path; the selection text is never
        // parsed, unlike the media store's where clause.
        val rows = files(uri, selectionArgs?.takeIf { selection != null }?.firstOrNull()).map { file -> columns.map { value(file, it) }.toTypedArray() }
        val sort = sortOrder?.split(" ")
        val sorted = if (sort == null) rows else {
            val index = columns.indexOf(sort[0])
            val ascending = rows.sortedBy { it[index] as Comparable<Any>? }
            if (sort.getOrNull(1).equals("DESC", true)) ascending.reversed() else ascending
        }
        return MatrixCursor(columns).apply { sorted.forEach { addRow(it) } }
    }

    private fun value(file: File, column: String): Any? = when (column) {
        MediaStore.MediaColumns._ID -> idOf(file)
        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
        MediaStore.MediaColumns.TITLE -> file.nameWithoutExtension
        MediaStore.MediaColumns.DATA -> file.absolutePath
        MediaStore.MediaColumns.SIZE -> file.length()
        MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
        // This is always 0 here; the media store gives the real length in milliseconds.
        MediaStore.MediaColumns.DURATION -> 0
        MediaStore.MediaColumns.BUCKET_ID -> file.parentFile!!.absolutePath.hashCode().toLong()
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.Audio.AudioColumns.ALBUM -> file.parentFile!!.name
        MediaStore.Audio.AudioColumns.ARTIST -> MediaStore.UNKNOWN_STRING
        else -> null
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files(uri).single(), ParcelFileDescriptor.parseMode(mode))

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // The app deletes a row by its path after renaming its file, so only a file still there
        // is deleted with it.
        val named = if (selection == null) files(uri) else selectionArgs.orEmpty().map(::File)
        named.forEach { it.delete() }
        // Observers watch the "external" volume's uris, whichever volume the delete named.
        named.mapNotNull(::kindOf).distinct().forEach {
            context!!.contentResolver.notifyChange(Uri.parse("content://media/external/$it/media"), null)
        }
        return named.size
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Insert and update change nothing here, unlike the media store.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        private val VIDEO = setOf("mp4", "mkv", "3gp", "webm", "avi", "mov")
        private val AUDIO = setOf("mp3", "wav", "m4a", "ogg", "flac", "aac")
        private val ids = HashMap<String, Long>()

        /** The folder whose files are the media store's rows. */
        @JvmStatic
        var root = File(".")

        /** A file keeps its id while its path stays; a new path gets the next number. */
        @Synchronized
        fun idOf(file: File): Long = ids.getOrPut(file.absolutePath) { ids.size + 1L }
    }
}
