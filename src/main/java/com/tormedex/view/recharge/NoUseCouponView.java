/*
 * The row for choosing no coupon. A click always passes null to CouponUI.selectCoupon, while
 * bindData sets only the label and selected state from the item; its padding is given in raw
 * pixels.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import adapter.CouponAdapter;
import com.ishugui.R;

import ui.CouponUI;

/**
 * "不使用优惠券"一行
 */
public class NoUseCouponView extends TextView {

    public NoUseCouponView(Context context, final CouponUI couponUI) {
        super(context);
        setBackgroundResource(R.drawable.bg_coupon_item_selector);
        setPadding(30, 30, 30, 30);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                couponUI.selectCoupon(null);
            }
        });
    }

    public void bindData(CouponAdapter.CouponItem item) {
        setText(item.title);
        setSelected(item.selected);
    }
}
