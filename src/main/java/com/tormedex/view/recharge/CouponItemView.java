/*
 * A coupon row whose bindData fills the amount, name and description and mirrors the item's
 * enabled and selected flags on the view, so the selector background reflects them. A click on an
 * enabled item asks CouponUI to select that coupon.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.CouponAdapter;
import com.ishugui.R;

import ui.CouponUI;

/**
 * 一张优惠券；可用的点击即选中
 */
public class CouponItemView extends LinearLayout {
    private TextView amountView;
    private TextView nameView;
    private TextView descView;
    /**
     * This is the item last bound; the click listener reads it, so bindData must run before the
     * row can be clicked.
     */
    private CouponAdapter.CouponItem item;

    public CouponItemView(Context context, final CouponUI couponUI) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_coupon_item, this, true);
        setBackgroundResource(R.drawable.bg_coupon_item_selector);
        amountView = (TextView) findViewById(R.id.tv_coupon_amount);
        nameView = (TextView) findViewById(R.id.tv_coupon_name);
        descView = (TextView) findViewById(R.id.tv_coupon_desc);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.enabled) {
                    couponUI.selectCoupon(item.coupon);
                }
            }
        });
    }

    public void bindData(CouponAdapter.CouponItem item) {
        this.item = item;
        amountView.setText(String.valueOf(item.coupon.amount));
        nameView.setText(item.coupon.name);
        descView.setText(item.coupon.desc);
        setEnabled(item.enabled);
        setSelected(item.selected);
    }
}
