package com.tormedex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tormedex.AppContextHolder;

/**
 * Network state, as the ConnectivityManager's active network tells it.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when no network is active, so null counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The same answer for the application context.
     */
    public static boolean getNetWorkState() {
        // Uses the application context, so it can be called where no activity is at hand.
        return isNetworkAvailable(AppContextHolder.getContext());
    }
}
