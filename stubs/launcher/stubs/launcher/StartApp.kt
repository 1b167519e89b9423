package stubs.launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.time.Duration
import mp4.mediaplayer.videoplayer.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import stubs.mediastore.MediaStoreStandIn

/**
 * Stand-in for the phone that runs the app (the host): registers the media-store stand-in over
 * the folder in -Dmedia (or a small made one), launches MainActivity with the launcher intent as
 * Android does, runs the services the app starts, lets it settle, prints the texts on screen top
 * to bottom and saves a screenshot to -Dscreenshot (default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val services = HashMap<String, ServiceController<*>>()

    @Test
    fun start() {
        MediaStoreStandIn.root = System.getProperty("media")?.let(::File) ?: madeFolder()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The user answers the app's permission request with yes.
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
            val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        }
        settle(activity)
        println("Media folder: ${MediaStoreStandIn.root}")
        println("Screen:")
        texts(activity.window.decorView).forEach { println("  $it") }
        val file = File(System.getProperty("screenshot") ?: "target/screen.png")
        screenshot(activity, file)
        println("Screenshot: ${file.absolutePath}")
    }

    /** Runs the main looper for two seconds of app time, starting each service the app asks for. */
    private fun settle(activity: Activity) = repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(2)
        while (true) {
            val intent = shadowOf(activity.application).nextStartedService ?: break
            val name = intent.component!!.className
            val service = services[name]
            if (service == null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<android.app.Service>
                // Every start here passes startId 1; Android gives each start of a service a new,
                // rising id.
                services[name] = Robolectric.buildService(type, intent).create().startCommand(0, 1)
            } else {
                service.withIntent(intent).startCommand(0, 1)
            }
        }
    }

    private fun texts(view: View): List<String> {
        val shown = ArrayList<Pair<Int, String>>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) {
                val at = IntArray(2).also { v.getLocationOnScreen(it) }
                shown.add(at[1] to v.text.toString())
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return shown.sortedBy { it.first }.map { it.second }
    }

    private fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Two video folders and a music folder of three short songs. */
    private fun madeFolder(): File {
        val root = Files.createTempDirectory("media").toFile()
        listOf("Movies/holiday.mp4", "Movies/birthday.mp4", "Clips/cat.mp4").forEach {
            File(root, it).apply { parentFile.mkdirs() }.writeBytes(ByteArray(1000))
        }
        listOf("Music/morning.wav", "Music/evening.wav", "Music/night.wav").forEachIndexed { i, path ->
            File(root, path).apply { parentFile.mkdirs() }.writeBytes(silentWav(2))
            File(root, path).setLastModified(1_600_000_000_000L - i * 60_000L)
        }
        return root
    }

}

/** Seconds of 8 kHz 16-bit mono PCM silence: a WAV file that ExoPlayer plays without a codec. */
fun silentWav(seconds: Int): ByteArray {
    val data = 16000 * seconds
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
    header.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(data)
    return header.array() + ByteArray(data)
}
