/*
 * Plain TextView header for the VIP opening page, built from XML attributes when inflated.
 */
package com.tormedex.view.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 开通VIP页的头部：页面标题
 */
public class VipTopView extends TextView {

    public VipTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
