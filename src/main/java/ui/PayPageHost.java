/*
 * Callbacks from list items and a presenter back to a payment page for VIP plans and recharge:
 * selecting a price or payment method, filling in the chosen plan, progress and network states,
 * and closing.
 */
package ui;

import android.app.Activity;
import android.content.Context;

import com.tormedex.bean.SuperPayWayBean;
import com.tormedex.bean.VipOpenListBeanInfo;

/**
 * 支付页（开通VIP、充值）：列表项和presenter通过它回到页面
 */
public interface PayPageHost {

    Context getContext();

    /**
     * @return 页面已关闭时为null
     */
    Activity getHostActivity();

    void showVipInfo(VipOpenListBeanInfo vipInfo);

    /**
     * 点选第index项
     */
    void selectPrice(int index);

    /**
     * 选中的套餐：填总价和下单按钮
     */
    void bindVipItem(VipOpenListBeanInfo.VipOpenListBean vipInfo, int index);

    /**
     * 点选支付方式
     */
    void onSuperPayWay(SuperPayWayBean superBean);

    void showProgress();

    void hideProgress();

    void showNoNetwork(String msg);

    void closePage();
}
