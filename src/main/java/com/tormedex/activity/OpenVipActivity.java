/*
 * Opens the VIP page by fetching plan info off the main thread. It then adds an OpenVipFragment to
 * the content area with that info as its vipinfo argument. On failure the fragment is added with a
 * null argument and told to show the no-network state with the error message.
 */
package com.tormedex.activity;

import android.os.Bundle;

import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.fragment.OpenVipFragment;
import com.iss.app.BaseActivity;

import app.reader.presenter.VipOpenPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * 开通VIP页：取到套餐信息后放入OpenVipFragment（参数vipinfo）；取不到时页面显示无网络，重试再取
 */
public class OpenVipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable.fromCallable(new Callable<VipOpenListBeanInfo>() {
            @Override
            public VipOpenListBeanInfo call() throws Exception {
                return VipOpenPresenter.requestVipInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VipOpenListBeanInfo>() {
            @Override
            public void accept(VipOpenListBeanInfo vipInfo) {
                showFragment(vipInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // showFragment commits synchronously and returns the fragment, so showNoNetwork
                // reaches a fragment that is already added.
                showFragment(null).showNoNetwork(e.getMessage());
            }
        });
    }

    private OpenVipFragment showFragment(VipOpenListBeanInfo vipInfo) {
        OpenVipFragment fragment = new OpenVipFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("vipinfo", vipInfo);
        fragment.setArguments(bundle);
        // commitNowAllowingStateLoss runs the add at once and does not throw if the activity state
        // was already saved when the answer arrives.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
        return fragment;
    }
}
