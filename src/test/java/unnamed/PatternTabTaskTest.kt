/*
 * Runs PatternTabTask's two steps against a PatternTab stub whose listener records every hash and
 * type it receives. Each test starts from a tab with the entered hash 1234, a drawn pattern of
 * four dots and a title. It then compares either the listener calls or the triple of pattern,
 * entered hash and title.
 */
package unnamed

import android.widget.TextView
import app.resource.ids.ViewIds
import com.andrognito.patternlockview.PatternLockView
import com.simplemobiletools.commons.views.PatternTab
import mp4.mediaplayer.videoplayer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PatternTabTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    private val heard = ArrayList<Pair<String, Int>>()
    /**
     * Each call to the listener is appended here as a hash-to-type pair.
     */
    private val tab = PatternTab(context) { hash, type -> heard.add(hash to type) }.apply {
        enteredHash = "1234"
        findViewById<PatternLockView>(ViewIds.pattern_lock_view).pattern.addAll(listOf(1, 2, 3, 4))
        findViewById<TextView>(ViewIds.pattern_lock_title).text = "Repeat the pattern"
    }

    private fun state() = Triple(tab.findViewById<PatternLockView>(ViewIds.pattern_lock_view).pattern.toList(), tab.enteredHash,
        tab.findViewById<TextView>(ViewIds.pattern_lock_title).text.toString())

    @Test
    fun stepZeroHandsTheEnteredHashToTheListener() {
        PatternTabTask(0, tab).run()
        // Step 0 passes the entered hash with type 0, and nothing else.
        assertEquals(listOf("1234" to 0), heard)
    }

    @Test
    fun stepOneClearsThePatternAndResetsOnlyWithoutARequiredHash() {
        tab.requiredHash = "abcd"
        PatternTabTask(1, tab).run()
        // With a required hash set, step 1 clears only the pattern; the entered hash and the title
        // stay.
        assertEquals(Triple(emptyList<Int>(), "1234", "Repeat the pattern"), state())

        tab.requiredHash = ""
        PatternTabTask(1, tab).run()
        // With the required hash empty, step 1 also empties the entered hash and restores the
        // insert-pattern title.
        assertEquals(Triple(emptyList<Int>(), "", context.getString(R.string.insert_pattern)), state())
    }
}
