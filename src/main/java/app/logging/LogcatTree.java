package app.logging;

import java.util.Arrays;
import java.util.logging.Level;

import app.trace.Trace;

/** A Trace tree that writes every message through a LogcatLogger. */
public final class LogcatTree extends Trace.Tree {
    /**
     * Gets every message this tree writes.
     */
    private final LogcatLogger logger;

    public LogcatTree(LogcatLogger logger) {
        this.logger = logger;
    }

    @Override
    public void logDebug(String s, Object... objects) {
        // Debug messages go out at FINE.
        logger.log(Level.FINE, format(s, objects));
    }

    @Override
    public void logError(String s, Object... objects) {
        // Error messages go out at SEVERE.
        logger.log(Level.SEVERE, format(s, objects));
    }

    /**
     * Without arguments the message is used as it is, so a lone '%' in it cannot make
     * String.format throw.
     */
    private static String format(String s, Object... objects) {
        return objects == null || objects.length == 0 ? s : String.format(s, objects);
    }

    /** Adds a tree writing under tag to Trace.trees, once, when android.util.Log is there. */
    public static void plant(String tag) {
        // A second call finds the planted tree and adds nothing.
        for (Trace.Tree tree : Trace.trees) {
            if (tree instanceof LogcatTree) return;
        }
        // Without android.util.Log, for example in plain JVM tests, no tree is added.
        if (LogcatLogger.hasAndroidLog) {
            // Builds a longer copy and swaps the reference in one step. Code going over the old
            // array keeps a whole array.
            Trace.Tree[] trees = Arrays.copyOf(Trace.trees, Trace.trees.length + 1);
            trees[trees.length - 1] = new LogcatTree(new LogcatLogger(tag));
            Trace.trees = trees;
        }
    }
}
