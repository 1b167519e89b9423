package app.audio.adapter

import android.os.Bundle

/** The audio list's navigation arguments, as Safe Args would generate them. */
data class AudioListFragmentArgs(val categoryId: Long) {
    /**
     * Reads the arguments the navigation graph put in the bundle.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudioListFragmentArgs {
            // A missing key fails here instead of reading 0 from getLong.
            require(bundle.containsKey("categoryId")) { "Required argument \"categoryId\" is missing" }
            return AudioListFragmentArgs(bundle.getLong("categoryId"))
        }
    }
}
