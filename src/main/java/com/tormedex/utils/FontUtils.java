package com.tormedex.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's display font for numbers and titles.
 */
public class FontUtils {

    public static void applyFont(TextView textView) {
        // Replaces any typeface set in the layout, every time it is called.
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
