/*
 * Sends messages to Android logcat under one fixed tag, mapping each java.util.logging Level to a
 * logcat priority; a static flag records whether android.util.Log loads.
 */
package app.logging;

import android.util.Log;

import java.util.logging.Level;

import lib.core.logging.Logger;

/*
 Logger that writes to the Android logcat.
*/

public class LogcatLogger implements Logger {
    public final String tag;

    public LogcatLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(Level level, String msg) {
        // OFF is skipped here because its value, the largest int, would otherwise map to ERROR.
        if (level == Level.OFF)
            return;
        Log.println(toAndroidPriority(level), tag, msg);
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if (level == Level.OFF)
            return;
        Log.println(toAndroidPriority(level), tag, msg + "\n" + Log.getStackTraceString(th));
    }

    /**
     * Thresholds follow the standard Level values: FINEST and FINER go to VERBOSE, FINE and CONFIG
     * (500, 700) to DEBUG, INFO (800) to INFO, WARNING (900) to WARN, and SEVERE (1000) and above
     * to ERROR.
     */
    public final int toAndroidPriority(Level level) {
        int l = level.intValue();
        if (l < 800) {
            if (l < 500) {
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else {
            if (l < 900) {
                return Log.INFO;
            } else if (l < 1000) {
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }

    }

    // Whether android.util.Log can be loaded at runtime.
    public static final boolean hasAndroidLog;

    static {
        boolean ok = false;
        try {
            Class.forName("android.util.Log");
            ok = true;
        } catch (ClassNotFoundException e) {
        }
        hasAndroidLog = ok;
    }
}
