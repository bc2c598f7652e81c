/*
 * Drives the VIP purchase page through a PayPageHost: fetching the plan list, placing an order,
 * and opening the recharge page when the balance falls short. Network calls run on an IO thread
 * via fromCallable and report to the host on the main thread. Progress is shown before each call
 * and hidden on success. Errors from these calls go to host.showNoNetwork with the exception
 * message. The static requestVipInfo is also used by OpenVipActivity for its first load.
 */
package app.reader.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.net.NetUtils;
import com.tormedex.recharge.ui.RechargeListActivity;
import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.PayPageHost;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 开通VIP页P层：加载套餐、下单、余额不足时去充值
 */
public class VipOpenPresenter {

    private PayPageHost host;

    public VipOpenPresenter(PayPageHost host) {
        this.host = host;
    }

    /**
     * 请求套餐信息；无网络或请求失败时抛出
     */
    public static VipOpenListBeanInfo requestVipInfo() throws Exception {
        // The request runs on the caller's thread; callers here wrap it in fromCallable on
        // Schedulers.io.
        return new VipOpenListBeanInfo().parseJSON(new JSONObject(NetUtils.request("/vip/info", new HashMap<String, String>())));
    }

    /**
     * 下单或充值的回复是否已支付
     */
    public static boolean isPaid(String json) throws Exception {
        // A reply counts as paid only when a pri object exists and its pay_status is exactly PAID.
        // A missing object or any other status counts as unpaid, and malformed JSON throws.
        JSONObject pri = new JSONObject(json).optJSONObject("pri");
        return pri != null && "PAID".equals(pri.optString("pay_status"));
    }

    public void retry() {
        host.showProgress();
        Observable.fromCallable(new Callable<VipOpenListBeanInfo>() {
            @Override
            public VipOpenListBeanInfo call() throws Exception {
                return requestVipInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VipOpenListBeanInfo>() {
            @Override
            public void accept(VipOpenListBeanInfo vipInfo) {
                host.hideProgress();
                host.showVipInfo(vipInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                host.showNoNetwork(e.getMessage());
            }
        });
    }

    /**
     * 余额够时下单；计费替身答未支付时页面提示
     */
    public void payOrder(VipOpenListBeanInfo.VipOpenListBean vipInfo, boolean autoOpen, boolean afterRecharge) {
        final Map<String, String> params = new HashMap<>();
        params.put("planId", vipInfo.id);
        // Auto-renew is sent as the string 1 or 0.
        params.put("auto", autoOpen ? "1" : "0");
        host.showProgress();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Both the request and the paid check run on the IO thread, so a JSON error in the
                // reply reaches the error consumer.
                return isPaid(NetUtils.request("/vip/order", params));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean paid) {
                host.hideProgress();
                // Only a paid reply closes the page; an unpaid one leaves it open with a toast.
                if (paid) {
                    ToastUtils.show(host.getContext().getString(R.string.vip_order_paid));
                    host.closePage();
                } else {
                    ToastUtils.show(host.getContext().getString(R.string.vip_order_unpaid));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                host.showNoNetwork(e.getMessage());
            }
        });
    }

    /**
     * 余额不够：打开充值页充还差的看点
     */
    public void rechargeAndPay(VipOpenListBeanInfo.VipOpenListBean vipInfo, boolean autoOpen) {
        Activity activity = host.getHostActivity();
        // Without a host activity there is nothing to start the recharge page from, so the call
        // does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RechargeListActivity.class);
        // Only the remaining amount the plan still needs is passed on, under the key remainPay.
        intent.putExtra("remainPay", vipInfo.remainPay);
        activity.startActivity(intent);
        BaseActivity.showActivity(activity);
    }
}
