/*
 * A RefreshView subclass that adds only a constructor passing the context and template callback
 * up.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 两本书右侧的一本
 */
public class TwoBookRightView extends RefreshView {

    public TwoBookRightView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
