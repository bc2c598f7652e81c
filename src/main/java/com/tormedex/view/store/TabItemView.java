/*
 * A RefreshButtonView subclass that adds nothing beyond its constructor.
 */
package com.tormedex.view.store;

import android.content.Context;

/**
 * 分栏的一个栏目
 */
public class TabItemView extends RefreshButtonView {

    public TabItemView(Context context) {
        super(context);
    }
}
