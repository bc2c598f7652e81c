package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

/**
 * 书格模板：标题、书、操作
 */
public class GridBookView extends StoreBaseView {

    public GridBookView(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
