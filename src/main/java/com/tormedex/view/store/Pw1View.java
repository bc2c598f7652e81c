/*
 * Single-row template built without a callback; bind passes the whole template to the base view's
 * show.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

/**
 * 单行模板：标题、书、操作
 */
public class Pw1View extends StoreBaseView {

    public Pw1View(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet, boolean showLine) {
        show(templet);
    }
}
