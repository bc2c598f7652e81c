/*
 * Lets the user pick a coupon. On create it fetches /coupons on an io thread and splits the pri
 * object's use and nouse arrays into bean lists. On the main thread it hands that map, the
 * couponId extra and this activity to CouponAdapter. A choice comes back through selectCoupon,
 * which returns it as the coupon extra with RESULT_OK and closes the page. A failed fetch or parse
 * shows the no-network toast, and the list is left with no adapter.
 */
package com.tormedex.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import adapter.CouponAdapter;

import com.tormedex.bean.CouponBean;
import com.tormedex.net.NetUtils;
import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.CouponUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择优惠券：可用和不可用的券（CouponAdapter）。选中的券（或不使用时为null）以"coupon"返回给调用者。
 * 当前选中券的id由"couponId"传入
 */
public class CouponActivity extends BaseActivity implements CouponUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        final RecyclerView couponList = (RecyclerView) findViewById(R.id.rv_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        Observable.fromCallable(new Callable<Map<String, List<CouponBean>>>() {
            @Override
            public Map<String, List<CouponBean>> call() throws Exception {
                // A response without a pri object throws here, and the failure ends in the error
                // consumer.
                JSONObject pri = new JSONObject(NetUtils.request("/coupons", new HashMap<String, String>())).getJSONObject("pri");
                Map<String, List<CouponBean>> dataMap = new HashMap<>();
                // Both keys are always put in the map; a missing or null array yields an empty
                // list rather than no entry.
                for (String key : new String[]{"use", "nouse"}) {
                    List<CouponBean> coupons = new ArrayList<>();
                    JSONArray array = pri.optJSONArray(key);
                    for (int i = 0; array != null && i < array.length(); i++) {
                        coupons.add(new CouponBean().parseJSON(array.optJSONObject(i)));
                    }
                    dataMap.put(key, coupons);
                }
                return dataMap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, List<CouponBean>>>() {
            @Override
            public void accept(Map<String, List<CouponBean>> dataMap) {
                // The couponId extra is read on the main thread once data has arrived; when it is
                // absent, null is passed.
                couponList.setAdapter(new CouponAdapter(CouponActivity.this, dataMap, getIntent().getStringExtra("couponId"), CouponActivity.this));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                ToastUtils.show(getString(R.string.string_nonetconnect));
            }
        });
    }

    @Override
    public void selectCoupon(CouponBean coupon) {
        Intent data = new Intent();
        data.putExtra("coupon", coupon);
        // RESULT_OK is set before finish so the caller receives the chosen coupon in its result.
        setResult(RESULT_OK, data);
        finish();
    }
}
