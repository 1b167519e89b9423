package testing

import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import app.songs.data.entity.AudioItem
import java.io.File
import java.nio.file.Files
import java.time.Duration
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.data.db.SongsDatabase
import mp4.mediaplayer.videoplayer.ui.MainActivity
import mp4.mediaplayer.videoplayer.ui.folders.FoldersFragment
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.launcher.silentWav
import stubs.mediastore.MediaStoreStandIn

/** Made media folders behind the media-store stand-in, and waits on the app's threads. */
object MediaFixture {
    /** Makes the files (paths relative to a new folder, oldest first) and registers the stand-in over them. */
    fun media(vararg paths: String): File {
        // Each call makes a new temp folder, so files from an earlier call stay out of the new
        // root.
        val root = Files.createTempDirectory("media").toFile()
        paths.forEachIndexed { i, path ->
            val file = File(root, path)
            file.parentFile.mkdirs()
            // WAV files get five seconds of playable silence. Other files get 100 + i bytes, so
            // their sizes differ: the first file has 100 bytes and the third 102.
            file.writeBytes(if (file.extension == "wav") silentWav(5) else ByteArray(100 + i))
            // The modification time grows by one minute per index, so the first path is the
            // oldest.
            file.setLastModified(1_600_000_000_000L + i * 60_000L)
        }
        MediaStoreStandIn.root = root
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        SongsDatabase.INSTANCE?.close()
        // Clears the shared instance after closing it, so the static field no longer holds a
        // database from an earlier test.
        SongsDatabase.INSTANCE = null
        // Clears the static current song for the same reason.
        AudioPlaybackService.currentSong = null
        return root
    }

    fun song(file: File, id: Long) = AudioItem(id, file.nameWithoutExtension, null, file.path, 0, 0, 1, false)

    /** Runs the main looper, its clock moving, until the condition holds. */
    fun until(condition: () -> Boolean) {
        // At most 500 rounds of 10 ms of main-looper time, so about five seconds of app time.
        repeat(500) {
            // The condition is checked before the first idle, so one that is already true returns
            // without running the looper.
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep gives work on other threads time to finish and post back to the main
            // looper.
            Thread.sleep(5)
        }
        // One last check after the rounds; if the condition is still false, it throws
        // IllegalStateException with the message "timed out".
        check(condition()) { "timed out" }
    }

    /**
     * setup() brings the activity to resumed and visible, as a start from the launcher would.
     */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    /** Taps the folder row with that text on the folder screen; returns the screen it opens. */
    fun openFolder(activity: MainActivity, text: String): Fragment {
        val folders = activity.findViewById<RecyclerView>(ViewIds.recyclerVideoFolders)
        // Rows of the folder list are read as plain TextViews; the cast fails for any other row
        // view.
        until { texts(folders).contains(text) }
        (0 until folders.childCount).map { folders.getChildAt(it) as TextView }.first { it.text == text }.performClick()
        val screens = activity.supportFragmentManager.findFragmentById(ViewIds.myNavHostFragment)!!.childFragmentManager
        // The folder screen stays primary until navigation completes, and waiting past it returns
        // the screen that opened.
        until { screens.primaryNavigationFragment !is FoldersFragment }
        return screens.primaryNavigationFragment!!
    }

    /** The names on a list's rows, top to bottom. */
    fun rows(list: RecyclerView) = (0 until list.childCount).map {
        // Only children attached to the RecyclerView are read, so rows scrolled out of view are
        // absent.
        list.getChildAt(it).findViewById<TextView>(R.id.itemName).text.toString()
    }

    private fun texts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /** The items of the popup menu shown last. */
    fun popupItems(): List<MenuItem> {
        // Robolectric shows the popup menu as a ListView whose adapter items are the menu's
        // MenuItems.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as MenuItem }
    }

    fun clickPopupItem(itemId: Int) {
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        list.performItemClick(null, popupItems().indexOfFirst { it.itemId == itemId }, 0)
        // Idling the main looper runs the click's handlers before the test checks their effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> await(data: LiveData<T>, condition: (T) -> Boolean = { true }): T {
        // Waits until the value is non-null and passes the condition; the default condition
        // accepts any non-null value.
        until { data.value?.let(condition) == true }
        return data.value!!
    }
}
