package lib.core.logging;

import java.util.logging.Level;

/** A sink for log messages at java.util.logging levels. */
public interface Logger {
    /**
     * Logs msg at level.
     */
    void log(Level level, String msg);

    /**
     * Logs msg at level together with th.
     */
    void log(Level level, String msg, Throwable th);
}
