/*
 * Store view that, when bound, shows only a template's action text and clears the title and book
 * list.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 模板底部的操作文字
 */
public class SizedGridView extends StoreBaseView {

    public SizedGridView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    /**
     * Only templet.action is read; showFooter, type and code are ignored.
     */
    public void bind(boolean showFooter, TempletInfo templet, int type, int code) {
        show(null, null, templet.action);
    }
}
