/*
 * Static logging front end: logDebug and logError go through TREE_OF_SOULS, which passes each call
 * and its arguments to every Tree in the volatile trees array; that array starts empty, so calls
 * do nothing until trees is set.
 */
package app.trace;

public final class Trace {
    public static final Tree[] EMPTY_TREES = new Tree[0];
    public static volatile Tree[] trees;

    public static final Tree TREE_OF_SOULS;

    static {
        trees = EMPTY_TREES;
        // Forwards every call to all registered trees.
        TREE_OF_SOULS = new Tree() {
            @Override
            public void logDebug(String s, Object... objects) {
                // The array is read once per call, so replacing trees during the loop affects only
                // later calls.
                for(Tree t: trees) {
                    t.logDebug(s, objects);
                }
            }

            @Override
            public void logError(String s, Object... objects) {
                for(Tree t: trees) {
                    t.logError(s, objects);
                }
            }
        };

    }

    public static void logDebug(String s, Object... objects) {
        TREE_OF_SOULS.logDebug(s, objects);
    }

    public static void logError(String s, Object... objects) {
        TREE_OF_SOULS.logError(s, objects);
    }

    public static abstract class Tree {
        public abstract void logDebug(String s, Object... objects);
        public abstract void logError(String s, Object... objects);
    }
}
