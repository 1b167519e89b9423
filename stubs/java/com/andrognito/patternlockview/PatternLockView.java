package com.andrognito.patternlockview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside pattern-lock view that no registry serves: it keeps the pattern drawn
 * on it, the dots in the order they were joined, and clearPattern() clears it.
 */
public class PatternLockView extends View {
    /**
     * Dots are plain ints in a public list here; the library view hands out Dot objects through
     * getPattern().
     */
    public final List<Integer> pattern = new ArrayList<>();

    public PatternLockView(Context context) {
        super(context);
    }

    /** Clears the drawn pattern. */
    public void clearPattern() {
        pattern.clear();
    }
}
