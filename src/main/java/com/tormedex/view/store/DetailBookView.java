/*
 * One book in a two-column layout; all its behaviour comes from SubRowView, which receives the
 * callback.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 两列中的一本书
 */
public class DetailBookView extends SubRowView {

    public DetailBookView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
