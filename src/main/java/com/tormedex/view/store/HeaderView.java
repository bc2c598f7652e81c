/*
 * Style template; bind passes the whole template to the base view's show, and the callback is
 * supplied at construction.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 样式模板（style5）：标题、书、操作
 */
public class HeaderView extends StoreBaseView {

    public HeaderView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
