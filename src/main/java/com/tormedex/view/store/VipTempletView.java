/*
 * A VipView subclass that adds nothing but its constructor.
 */
package com.tormedex.view.store;

import android.content.Context;

/**
 * VIP 行
 */
public class VipTempletView extends VipView {

    public VipTempletView(Context context) {
        super(context);
    }
}
