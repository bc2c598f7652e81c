/*
 * Same book view as SubTempletView, which it extends with nothing but a forwarding constructor.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 两本书左侧的一本
 */
public class TwoBookLeftView extends SubTempletView {

    public TwoBookLeftView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
