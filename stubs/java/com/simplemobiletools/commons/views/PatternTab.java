package com.simplemobiletools.commons.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.andrognito.patternlockview.PatternLockView;

import app.resource.ids.ViewIds;

/**
 * Stand-in for the pattern-lock tab of an outside views library that no registry serves: a view
 * holding its title (pattern_lock_title) and its PatternLockView (pattern_lock_view), the hash
 * it requires (f, empty when none) and the hash entered (e_2), and the listener told of hashes.
 */
public class PatternTab extends LinearLayout {
    public String f = "";
    public String e_2 = "";
    private final HashListener hashListener;

    public PatternTab(Context context, HashListener hashListener) {
        super(context);
        this.hashListener = hashListener;
        setOrientation(VERTICAL);
        MyTextView title = new MyTextView(context);
        title.setId(ViewIds.pattern_lock_title);
        addView(title);
        PatternLockView lockView = new PatternLockView(context);
        lockView.setId(ViewIds.pattern_lock_view);
        addView(lockView);
    }

    /** The child view with that id. */
    public View a(int id) {
        return findViewById(id);
    }

    public HashListener getHashListener() {
        return hashListener;
    }
}
