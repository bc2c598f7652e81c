/*
 * Text row for one payment method: it shows the method's name, mirrors its isSelected flag in the
 * selected state, and on a tap hands the bound method to the page given through setListUI.
 */
package com.tormedex.view.vip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormedex.bean.SuperPayWayBean;
import com.ishugui.R;

import ui.PayPageHost;

/**
 * 一种支付方式；点击告诉页面
 */
public class VipPayWayView extends TextView {
    private PayPageHost listUI;
    private SuperPayWayBean payWay;

    public VipPayWayView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_vip_item_selector);
        // Padding is 30 pixels on each side, not density-scaled.
        setPadding(30, 30, 30, 30);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listUI.onSuperPayWay(payWay);
            }
        });
    }

    public void setListUI(PayPageHost listUI) {
        this.listUI = listUI;
    }

    public void bindData(SuperPayWayBean payWay, int position) {
        this.payWay = payWay;
        setText(payWay.name);
        setSelected(payWay.isSelected);
    }
}
