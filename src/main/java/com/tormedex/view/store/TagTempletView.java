/*
 * A TagView subclass adding only a constructor, so it shows titles the same way.
 */
package com.tormedex.view.store;

import android.content.Context;

/**
 * 分栏模板的标题
 */
public class TagTempletView extends TagView {

    public TagTempletView(Context context) {
        super(context);
    }
}
