/*
 * Checks that Trace output reaches logcat under the tag VideoPlayer through the planted trees, and
 * that LogcatLogger maps java.util.logging levels to Android log priorities.
 */
package app.logging

import android.util.Log
import app.trace.Trace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.logging.Level

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.type to it.msg }

    @Test
    fun traceReachesLogcatThroughThePlantedTree() {
        // The app's start has planted the tree.
        Trace.logDebug("scan %d", 3)
        Trace.logError("failed")
        // The format string is filled in before logging, so "scan %d" with 3 arrives as "scan 3"
        // at DEBUG.
        assertEquals(listOf(Log.DEBUG to "scan 3", Log.ERROR to "failed"), logs("VideoPlayer"))

        val planted = Trace.trees
        // With no trees planted nothing is logged; the finally block puts the trees back so later
        // tests still log.
        Trace.trees = Trace.EMPTY_TREES
        try {
            ShadowLog.clear()
            Trace.logError("nobody hears")
            assertEquals(emptyList<Pair<Int, String>>(), logs("VideoPlayer"))
        } finally {
            Trace.trees = planted
        }
    }

    @Test
    fun loggerMapsLevelsDropsOffAndAppendsStackTraces() {
        val logger = LogcatLogger("T")
        for (level in listOf(Level.FINEST, Level.FINE, Level.CONFIG, Level.INFO, Level.WARNING, Level.SEVERE, Level.OFF)) {
            logger.log(level, level.name)
        }
        // FINE and CONFIG both map to DEBUG and OFF writes nothing, so seven levels give six
        // lines.
        assertEquals(
            listOf(Log.VERBOSE to "FINEST", Log.DEBUG to "FINE", Log.DEBUG to "CONFIG", Log.INFO to "INFO",
                Log.WARN to "WARNING", Log.ERROR to "SEVERE"),
            logs("T"))

        ShadowLog.clear()
        logger.log(Level.OFF, "off", RuntimeException("boom"))
        logger.log(Level.WARNING, "oops", RuntimeException("boom"))
        // The OFF call is dropped even with an exception; the WARNING message is followed by a
        // newline and the exception's stack trace.
        val (type, msg) = logs("T").single()
        assertEquals(Log.WARN, type)
        assertTrue(msg.startsWith("oops\njava.lang.RuntimeException: boom"))
    }
}
