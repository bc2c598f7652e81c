/*
 * Store view that shows a VIP title and its action text with no books; clear hides both.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.VipInfo;

/**
 * VIP 行：VIP 信息和开通操作
 */
public class VipView extends StoreBaseView {

    public VipView(Context context) {
        super(context, null);
    }

    public void clear() {
        show(null, null, null);
    }

    public void bind(VipInfo vipInfo) {
        show(vipInfo.title, null, vipInfo.action);
    }
}
