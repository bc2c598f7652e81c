/*
 * A page-state row that takes all its behaviour from StateView.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.view.PageView.PageState;

/**
 * 页面状态行
 */
public class PageStateView extends StateView {

    public PageStateView(Context context) {
        super(context);
    }
}
