/*
 * A section title: bind shows only the title text and passes null for the other two fields.
 */
package com.tormedex.view.store;

import android.content.Context;

/**
 * 栏目标题
 */
public class MoreView extends StoreBaseView {

    public MoreView(Context context) {
        super(context, null);
    }

    public void bind(String title) {
        show(title, null, null);
    }
}
