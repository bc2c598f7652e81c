/*
 * Ranking template; bind passes the whole template to show, and the callback is given to the base
 * view at construction.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 排行模板：书和各自的操作（领取、已过期、去阅读）
 */
public class PhbView extends StoreBaseView {

    public PhbView(Context context, StoreTempletAdapter callback) {
        super(context, callback);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
