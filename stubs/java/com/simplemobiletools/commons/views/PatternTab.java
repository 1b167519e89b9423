package com.simplemobiletools.commons.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.andrognito.patternlockview.PatternLockView;

import app.resource.ids.ViewIds;

/**
 * Stand-in for the pattern-lock tab of an outside views library that no registry serves: a view
 * holding its title (pattern_lock_title) and its PatternLockView (pattern_lock_view), the hash
 * it requires (requiredHash, empty when none) and the hash entered (enteredHash), and the
 * listener told of hashes.
 */
public class PatternTab extends LinearLayout {
    public String requiredHash = "";
    public String enteredHash = "";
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

    public HashListener getHashListener() {
        return hashListener;
    }
}
