package com.tormedex.utils;

import android.content.Context;

/**
 * Screen sizes in px. Width and height are given as text, as the store layout parses them.
 */
public class ScreenUtils {

    public static String getScreenWidth(Context context) {
        // This is the width in the current orientation, so it swaps with the height on rotation.
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static String getScreenHeight(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * The system navigation bar's height, 0 when the system defines none.
     */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the framework dimen by name. An id of 0 means the resource does not exist on
        // this device.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
