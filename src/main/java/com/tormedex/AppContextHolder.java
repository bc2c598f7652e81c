package com.tormedex;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class AppContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        // Keeps only the application context, so the static field never holds an Activity alive.
        // context must not be null.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        // Null until setContext has run.
        return sContext;
    }

    /**
     * The application's label, e.g. for agreement page parameters.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
