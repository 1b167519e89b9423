package stubs.mediastore

import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the phone's media scanner, which belongs to the media store that MediaStoreStandIn
 * stands in for; Robolectric's own only records the paths and never calls back. As on a phone,
 * scanFile calls the listener for each path from another thread once it is scanned, with the
 * path's row in the media store. The stand-in store reads the files anew at every query, so there
 * is nothing else to record. Registered for the tests and the launcher in robolectric.properties,
 * the one place Robolectric takes such a replacement.
 */
@Implements(MediaScannerConnection::class)
class MediaScannerStandIn {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(
            context: Context, paths: Array<String>?, mimeTypes: Array<String>?,
            callback: MediaScannerConnection.OnScanCompletedListener?
        ) = Thread {
            // mimeTypes is ignored here; the platform's scanner uses them as type hints.
            paths.orEmpty().forEach {
                callback?.onScanCompleted(it, MediaStore.Files.getContentUri("external", MediaStoreStandIn.idOf(File(it))))
            }
        }.start()
    }
}
