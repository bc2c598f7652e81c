/*
 * Header template built without a callback; bind passes the whole template to the base view's
 * show.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

/**
 * 头部模板：标题、书、操作
 */
public class Pw0View extends StoreBaseView {

    public Pw0View(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
