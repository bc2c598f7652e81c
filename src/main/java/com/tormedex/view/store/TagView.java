/*
 * Store view that shows only a template's title and hides the books and action text.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;

/**
 * 分栏模板的标题
 */
public class TagView extends StoreBaseView {

    public TagView(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet) {
        show(templet.title, null, null);
    }
}
