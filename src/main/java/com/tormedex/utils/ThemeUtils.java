package com.tormedex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.tormedex.AppContextHolder;

/**
 * The app's style, a stored setting "style1".."style6" (key "theme", default "style1"), and the
 * device facts the store layout depends on.
 */
public class ThemeUtils {

    public static String getTheme() {
        // Read from the store on every call; nothing is cached.
        return CoinUnitProvider.getInstance(AppContextHolder.getContext()).getString("theme", "style1");
    }

    /**
     * style5 and style6 are the new styles.
     */
    public static boolean isNewStyle() {
        String theme = getTheme();
        // Putting the literal first keeps a null theme from throwing.
        return "style5".equals(theme) || "style6".equals(theme);
    }

    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. Both LARGE and XLARGE count as a pad.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenInches() {
        DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Pixels over dots per inch gives the inches of a side: 1080px at 440dpi is about 2.45in.
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        // Pythagoras gives the diagonal from the two sides.
        return Math.sqrt(w * w + h * h);
    }
}
