/*
 * Store view that shows one line of page-state text with no books or action, and no callback of
 * its own.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.ishugui.R;
import com.tormedex.view.PageView.PageState;

/**
 * 页面状态：加载中、无内容、加载失败
 */
public class StateView extends StoreBaseView {

    public StateView(Context context) {
        super(context, null);
    }

    public void setState(PageState state) {
        // Loading and Empty get their own strings; any other state, null included, gets the
        // failure text.
        int text = state == PageState.Loading ? R.string.store_loading : state == PageState.Empty ? R.string.store_empty : R.string.store_fail;
        show(getContext().getString(text), null, null);
    }
}
