/*
 * A single-template view built on BannerView; the constructor passes the context and callback up
 * to it.
 */
package com.tormedex.view.store;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 单模板视图
 */
public class ListTempletView extends BannerView {

    public ListTempletView(Context context, StoreTempletAdapter callback, int viewStyle) {
        super(context, callback);
    }
}
