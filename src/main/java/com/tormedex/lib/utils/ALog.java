/*
 * Logs debug messages and exceptions under one fixed tag. print accepts any object, including
 * null, through String.valueOf.
 */
package com.tormedex.lib.utils;

import android.util.Log;

/**
 * App log.
 */
public class ALog {

    private static final String TAG = "ALog";

    public static void print(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, "", e);
    }
}
