package app.video.player.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept in its SharedPreferences. */
class Config(context: Context) {
    /**
     * Private to the app, under the name "config".
     */
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    /** The sort order of the video lists. */
    var videoList: String?
        get() = prefs.getString("videoList", null)
        set(value) = prefs.edit().putString("videoList", value).apply()

    /**
     * Null until first set.
     */
    var listSort: String?
        get() = prefs.getString("listSort", null)
        set(value) = prefs.edit().putString("listSort", value).apply()

    /** The sort order of the audio lists. */
    var lastAudioSort: String?
        get() = prefs.getString("lastAudioSort", null)
        set(value) = prefs.edit().putString("lastAudioSort", value).apply()

    /** Whether a renamed file keeps its last-modified time. */
    var keepLastModified: Boolean
        get() = prefs.getBoolean("keepLastModified", false)
        set(value) = prefs.edit().putBoolean("keepLastModified", value).apply()

    /** The index of the player's playback speed. */
    var playerPlaybackSpeed: Int
        get() = prefs.getInt("playerPlaybackSpeed", 3)
        set(value) = prefs.edit().putInt("playerPlaybackSpeed", value).apply()
}

/**
 * Built on the application context, so no activity is held. Each access makes a new Config over
 * the same file.
 */
val Context.config: Config get() = Config(applicationContext)

/**
 * The same settings as config.
 */
fun Context.prefs() = config
