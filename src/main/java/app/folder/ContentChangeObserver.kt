package app.folder

import android.database.ContentObserver
import android.os.Handler

/** Calls onChange whenever the observed content changes. */
class ContentChangeObserver(private val onChange: () -> Unit, handler: Handler) : ContentObserver(handler) {
    /**
     * Runs on the handler's thread. The uri overloads fall back to this one, so every change
     * notice reaches onChange.
     */
    override fun onChange(selfChange: Boolean) {
        onChange()
    }
}
