/*
 * A RowView subclass that adds only a constructor forwarding context and callback.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 三本书中的一本
 */
public class ThreeBookView extends RowView {

    public ThreeBookView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
