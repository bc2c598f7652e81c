/*
 * Book-list template; bind passes the whole template to show, and the callback is given to the
 * base view at construction.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 书单模板：标题、书、操作
 */
public class GridBookView extends StoreBaseView {

    public GridBookView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
