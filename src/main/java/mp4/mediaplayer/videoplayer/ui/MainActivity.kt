package mp4.mediaplayer.videoplayer.ui

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.folder.MediaFoldersViewModel
import app.video.player.prefs.config
import java.io.File
import mp4.mediaplayer.videoplayer.R

/** The launcher: hosts the navigation graph of the folder and list screens, and asks for media access. */
class MainActivity : AppCompatActivity() {
    private val viewModel: MediaFoldersViewModel by viewModels()
    private var accessCallback: ((Boolean) -> Unit)? = null

    /**
     * From TIRAMISU on, media reads need the per-type permissions; below it, storage access is
     * asked for.
     */
    private val permissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Asks only while one of them is missing.
        if (permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_MEDIA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is cancelled, counts as refused.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // The folders load only after media access is given.
        if (requestCode == REQUEST_MEDIA && granted) {
            viewModel.loadVideoFolders()
            viewModel.loadAudioFolders()
        } else if (requestCode == REQUEST_ACCESS) {
            // The callback answers this request once and is then dropped.
            accessCallback?.invoke(granted)
            accessCallback = null
        }
    }

    /** Asks for write access to storage for path; callback gets whether it was given. */
    fun requestAccess(path: String, callback: (Boolean) -> Unit) {
        // A second request before an answer replaces the first callback, which is never called.
        accessCallback = callback
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_ACCESS)
    }

    /** Removes the media-store row of a path whose file has moved. */
    fun removeFromMediaStore(path: String) {
        // Deletes by DATA, the path, from the external files table.
        contentResolver.delete(MediaStore.Files.getContentUri("external"), "${MediaStore.MediaColumns.DATA} = ?", arrayOf(path))
    }

    /** Scans the paths themselves into the media store, then calls callback. */
    fun rescanPaths(paths: ArrayList<String>, callback: () -> Unit) = scan(paths, callback)

    /** Scans the paths and every file in the folders among them, then calls callback. */
    fun scanPathsRecursively(paths: ArrayList<String>, callback: () -> Unit) =
        scan(paths.flatMap { path -> File(path).walkTopDown().map { it.absolutePath }.toList() }, callback)

    /**
     * The callback runs after the last path is scanned. With no paths it never runs.
     */
    private fun scan(paths: List<String>, callback: () -> Unit) {
        // Counts down once for each scanned path.
        var remaining = paths.size
        MediaScannerConnection.scanFile(applicationContext, paths.toTypedArray(), null) { _, _ ->
            if (--remaining == 0) callback()
        }
    }

    fun commonConfig() = config

    companion object {
        /**
         * Request code of the start-up media access request.
         */
        private const val REQUEST_MEDIA = 1
        /**
         * Request code of the write access request that requestAccess makes.
         */
        private const val REQUEST_ACCESS = 2
    }
}
