/*
 * A template row built with no callback; bind passes the whole template to the base view's show.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

/**
 * 标题模板：标题、书、操作
 */
public class ChartView extends StoreBaseView {

    public ChartView(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
