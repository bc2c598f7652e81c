/*
 * A SizedGridView subclass that only forwards its context and template callback to the parent
 * constructor.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 模板底部的操作文字
 */
public class SingleBookView extends SizedGridView {

    public SingleBookView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
