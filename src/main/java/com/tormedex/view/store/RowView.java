/*
 * One of three books in a row; bind shows the given item through the base view, with the callback
 * from construction.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 三本书中的一本
 */
public class RowView extends StoreBaseView {

    public RowView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(SubTempletInfo item, int posOfTop) {
        show(item);
    }
}
