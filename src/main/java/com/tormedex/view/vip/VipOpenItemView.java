/*
 * List item for either a VIP plan or a recharge amount: it shows a name and a price in the coin
 * unit, and the selected item carries the activated state. A tap asks the host page to select this
 * item's position, and binding a selected plan also hands that plan to the host. setVipOpenUI must
 * run before any tap and before a selected plan is bound, since both paths call the host.
 */
package com.tormedex.view.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.bean.SuperMoneyBean;
import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.utils.CoinUnitProvider;
import com.ishugui.R;

import ui.PayPageHost;

/**
 * 一个VIP套餐或一个充值金额；点击通过页面选中它。选中用activated状态（ListView会改写子项的selected）
 */
public class VipOpenItemView extends LinearLayout {
    private TextView nameView;
    private TextView priceView;
    private PayPageHost host;
    /**
     * Position from the latest bindData; a tap reports this value to the host.
     */
    private int position;

    public VipOpenItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_vip_open_item, this, true);
        setBackgroundResource(R.drawable.bg_vip_item_selector);
        nameView = (TextView) findViewById(R.id.tv_vip_item_name);
        priceView = (TextView) findViewById(R.id.tv_vip_item_price);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.selectPrice(position);
            }
        });
    }

    public void setVipOpenUI(PayPageHost host) {
        this.host = host;
    }

    /**
     * 选中的套餐交给页面填总价和下单按钮
     */
    public void bindData(VipOpenListBeanInfo.VipOpenListBean bean, int position, boolean selected) {
        this.position = position;
        nameView.setText(bean.name);
        priceView.setText(bean.payTotal + CoinUnitProvider.getInstance(getContext()).getUnit());
        setActivated(selected);
        if (selected) {
            // Runs on every bind of the selected plan, not only after a tap, so the host's total
            // and order button follow whatever is bound as selected.
            host.bindVipItem(bean, position);
        }
    }

    public void bindData(SuperMoneyBean bean, int position, boolean selected) {
        this.position = position;
        // The amount gets a 元 suffix and the coins get the coin unit; recharge binds never call
        // the host, even when selected.
        nameView.setText(bean.money + "元");
        priceView.setText(bean.coins + CoinUnitProvider.getInstance(getContext()).getUnit());
        setActivated(selected);
    }
}
