/*
 * Store view that shows a single book item; bind ignores position, and a null item clears the
 * view.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 两列中的一本书
 */
public class SubRowView extends StoreBaseView {

    public SubRowView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(SubTempletInfo item, int position) {
        show(item);
    }
}
