/*
 * A section title with an action; bind shows the given title and the template's action, and the
 * callback is supplied at construction.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 带操作的栏目标题
 */
public class NamedView extends StoreBaseView {

    public NamedView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(String title, TempletInfo templet, int type, int code) {
        show(title, null, templet.action);
    }
}
