/*
 * A style template that behaves as SortView and only forwards the context and callback to it.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 样式模板
 */
public class SeventhTempletView extends SortView {

    public SeventhTempletView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
