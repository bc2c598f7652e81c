package com.iss.view.common;

import android.widget.Toast;

import com.tormedex.AppContextHolder;

/**
 * Stand-in for the outside framework's toast helper (com.iss.view.common.ToastUtils, no registry
 * serves it): a short toast on the application context. Call it on the main thread.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
