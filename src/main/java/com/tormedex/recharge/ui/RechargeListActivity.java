/*
 * Drives the recharge page. onCreate wires the amount list, pay-way list and pay button, then
 * loads /recharge/list on an io thread. On the main thread it parses pri.amounts and pri.payways
 * into the two adapters and preselects an amount with coveringIndex. Selection changes arrive
 * through the PayPageHost methods: selectPrice moves the amount selection, and onSuperPayWay
 * records the way that pay() needs. pay() sends the selected amount id and way to /recharge/pay
 * off the main thread and closes the page only when VipOpenPresenter.isPaid accepts the response.
 * progressView is shown before each request and hidden on success and on failure.
 */
package com.tormedex.recharge.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adapter.SuperMoneyAdapter;
import adapter.SuperPayWayAdapter;

import com.tormedex.bean.SuperMoneyBean;
import com.tormedex.bean.SuperPayWayBean;
import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.net.NetUtils;
import com.tormedex.utils.CoinUnitProvider;
import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;

import app.reader.presenter.VipOpenPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.PayPageHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值页：选金额（SuperMoneyAdapter）和支付方式（SuperPayWayAdapter）后支付。
 * 从开通VIP来时带remainPay（还差的看点），默认选中第一个够数的金额
 */
public class RechargeListActivity extends BaseActivity implements PayPageHost {

    private SuperMoneyAdapter moneyAdapter;
    private SuperPayWayAdapter payWayAdapter;
    /**
     * Set only by onSuperPayWay; while it is null, pay() shows the choose prompt instead of
     * sending anything.
     */
    private SuperPayWayBean payWay;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        // Defaults to 0 when the extra is absent, which leaves the need line untouched and lets
        // coveringIndex pick the first amount with a non-negative coins value.
        final int remainPay = getIntent().getIntExtra("remainPay", 0);
        if (remainPay > 0) {
            ((TextView) findViewById(R.id.tv_recharge_need)).setText("还需支付" + remainPay + CoinUnitProvider.getInstance(this).getUnit());
        }
        progressView = findViewById(R.id.pb_recharge);
        moneyAdapter = new SuperMoneyAdapter(this);
        ((ListView) findViewById(R.id.lv_recharge_money)).setAdapter(moneyAdapter);
        payWayAdapter = new SuperPayWayAdapter(this);
        RecyclerView payWayList = (RecyclerView) findViewById(R.id.rv_recharge_payway);
        payWayList.setLayoutManager(new LinearLayoutManager(this));
        payWayList.setAdapter(payWayAdapter);
        findViewById(R.id.bt_recharge_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // Shown before the load starts; both the success consumer and showNoNetwork hide it again.
        showProgress();
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // Only the pri object crosses to the main thread; a missing pri throws here and
                // goes to the error path.
                return new JSONObject(NetUtils.request("/recharge/list", new HashMap<String, String>())).getJSONObject("pri");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject pri) {
                hideProgress();
                List<SuperMoneyBean> amounts = new ArrayList<>();
                JSONArray array = pri.optJSONArray("amounts");
                // A missing array leaves the list empty instead of failing.
                for (int i = 0; array != null && i < array.length(); i++) {
                    amounts.add(new SuperMoneyBean().parseJSON(array.optJSONObject(i)));
                }
                List<SuperPayWayBean> ways = new ArrayList<>();
                array = pri.optJSONArray("payways");
                for (int i = 0; array != null && i < array.length(); i++) {
                    ways.add(new SuperPayWayBean().parseJSON(array.optJSONObject(i)));
                }
                // The amounts are set before selectItem so that the preselected index refers to
                // this list.
                moneyAdapter.setData(amounts, true, false);
                // Example: amounts of 100, 300 and 500 coins with remainPay 250 select index 1;
                // with remainPay 600 none covers it and the last, index 2, is chosen.
                moneyAdapter.selectItem(false, coveringIndex(amounts, remainPay));
                payWayAdapter.setData(ways);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // The message is passed on, but showNoNetwork shows only the generic no-network
                // toast.
                showNoNetwork(e.getMessage());
            }
        });
    }

    /**
     * 第一个够还差看点数的金额；都不够时为最后一个
     */
    static int coveringIndex(List<SuperMoneyBean> amounts, int remainPay) {
        // Scans in server order, and the first amount whose coins reach remainPay wins even if a
        // later one is closer.
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).coins >= remainPay) {
                return i;
            }
        }
        // For an empty list this returns -1.
        return amounts.size() - 1;
    }

    private void pay() {
        SuperMoneyBean money = moneyAdapter.getSelectedItem();
        // An amount and a pay way must both be chosen; otherwise a prompt toast is shown and no
        // request is sent.
        if (money == null || payWay == null) {
            ToastUtils.show(getString(R.string.recharge_choose));
            return;
        }
        // Final so the io-thread callable can read it; it is filled on the main thread before the
        // request starts.
        final Map<String, String> params = new HashMap<>();
        params.put("amountId", money.id);
        params.put("payWay", payWay.getId());
        showProgress();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // isPaid judges the raw response body; a false result shows the unpaid toast and
                // leaves the page open.
                return VipOpenPresenter.isPaid(NetUtils.request("/recharge/pay", params));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean paid) {
                hideProgress();
                if (paid) {
                    ToastUtils.show(getString(R.string.recharge_paid));
                    // closePage only finishes the activity, so no result is set for the caller.
                    closePage();
                } else {
                    ToastUtils.show(getString(R.string.recharge_unpaid));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                showNoNetwork(e.getMessage());
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void showVipInfo(VipOpenListBeanInfo vipInfo) {
    }

    @Override
    public void selectPrice(int index) {
        moneyAdapter.selectItem(false, index);
    }

    @Override
    public void bindVipItem(VipOpenListBeanInfo.VipOpenListBean vipInfo, int index) {
    }

    @Override
    public void onSuperPayWay(SuperPayWayBean superBean) {
        // Stored before the adapter is updated, so pay() uses the same way the list highlights.
        payWay = superBean;
        payWayAdapter.selectPayWay(superBean);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork(String msg) {
        // Hides progress first so a failed request does not leave the spinner showing; msg itself
        // is not displayed.
        hideProgress();
        ToastUtils.show(getString(R.string.string_nonetconnect));
    }

    @Override
    public void closePage() {
        finish();
    }
}
