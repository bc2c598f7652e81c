/*
 * Shows the category home as a four-column grid. onCreateView builds the RecyclerView and its
 * adapter, then fetches /type/index on an io thread and parses it into a MainTypeBean. It hands
 * the bean's flat item list to the adapter on the main thread. A failed request or parse shows a
 * load-failed toast and leaves the grid empty. The subscription is kept in disposable and disposed
 * in onDestroyView, so a result that arrives after the view is gone is dropped.
 */
package com.tormedex.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishugui.R;
import com.iss.view.common.ToastUtils;
import com.tormedex.bean.MainTypeBean;
import com.tormedex.net.NetUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import adapter.MainTypeAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分类：服务端的分类首页，四列网格
 */
public class MainTypeFragment extends Fragment {

    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_main_type, container, false);
        // 先设网格再设 adapter：adapter 挂上时按网格设置每项占的列数
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        final MainTypeAdapter adapter = new MainTypeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        disposable = Observable.fromCallable(new Callable<MainTypeBean>() {
            @Override
            public MainTypeBean call() throws Exception {
                // Runs on the io scheduler. An exception from the request or from the JSONObject
                // constructor goes to the error consumer below, not to the main thread.
                return new MainTypeBean().parseJSON(new JSONObject(NetUtils.request("/type/index", null)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MainTypeBean>() {
            @Override
            public void accept(MainTypeBean bean) {
                // Runs on the main thread because of observeOn, so the adapter is updated
                // directly.
                adapter.setItems(bean.items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                ToastUtils.show(getString(R.string.load_data_failed));
            }
        });
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }
}
