/*
 * A NamedView subclass that only forwards its context and template callback to the parent
 * constructor.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 带操作的栏目标题
 */
public class TitleBlockView extends NamedView {

    public TitleBlockView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }
}
