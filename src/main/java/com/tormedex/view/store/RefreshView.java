/*
 * The right-hand book of a two-book block; bind shows the item, and the callback is given to the
 * base view at construction.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 两本书右侧的一本
 */
public class RefreshView extends StoreBaseView {

    public RefreshView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(SubTempletInfo item) {
        show(item);
    }
}
