/*
 * A fixed header for unavailable coupons: its text and padding (raw pixels) are set once in the
 * constructor, and there is no data to bind.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.widget.TextView;

import com.ishugui.R;

/**
 * 不可用优惠券的分组标题（不绑定数据）
 */
public class CouponTitleView extends TextView {

    public CouponTitleView(Context context) {
        super(context);
        setPadding(30, 30, 30, 10);
        setText(R.string.str_nouse_coupon2);
    }
}
