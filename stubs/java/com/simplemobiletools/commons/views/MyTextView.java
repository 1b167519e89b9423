package com.simplemobiletools.commons.views;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the outside views library's themed TextView: a plain TextView. */
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
    }
}
