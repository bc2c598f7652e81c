package com.tormedex;

import android.app.Application;

/**
 * The application: makes its context available through AppContextHolder.
 */
public class BookStoreApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so code in activities can read
        // AppContextHolder.getContext().
        AppContextHolder.setContext(this);
    }
}
