package stubs.launcher

import com.andrognito.patternlockview.PatternLockView
import com.simplemobiletools.commons.views.PatternTab
import com.simplemobiletools.commons.views.MyTextView
import app.resource.ids.ViewIds
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PatternTabTask

/** README's example of the pattern tab's caller: runs PatternTabTask's two steps on a tab. */
@RunWith(RobolectricTestRunner::class)
class PatternTabExample {
    @Test
    fun run() {
        val tab = PatternTab(RuntimeEnvironment.getApplication()) { hash, type -> println("listener got $hash (type $type)") }
        val lock = tab.findViewById<PatternLockView>(ViewIds.pattern_lock_view)
        lock.pattern.addAll(listOf(0, 4, 8))
        tab.enteredHash = "048"
        PatternTabTask(0, tab).run()
        PatternTabTask(1, tab).run()
        val title = (tab.findViewById<MyTextView>(ViewIds.pattern_lock_title)).text
        println("after clearing: pattern=${lock.pattern} entered='${tab.enteredHash}' title='$title'")
    }
}
