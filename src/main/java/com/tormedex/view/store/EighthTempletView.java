/*
 * A style template that adds nothing to HeaderView and only forwards the callback to it.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 样式模板（style5）
 */
public class EighthTempletView extends HeaderView {

    public EighthTempletView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
