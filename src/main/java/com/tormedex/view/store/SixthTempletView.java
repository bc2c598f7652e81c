/*
 * A GridRowView subclass that adds nothing but a constructor passing on the context and template
 * callback.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 操作模板视图
 */
public class SixthTempletView extends GridRowView {

    public SixthTempletView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
