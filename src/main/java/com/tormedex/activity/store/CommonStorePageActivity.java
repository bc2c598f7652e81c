/*
 * Generic bookstore page. It first shows a single page-state row, then requests page 1 of the page
 * id from the intent at /store/page on an IO thread. On the main thread it hands the parsed
 * templates to StoreDelegateAdapter, or switches the adapter to an empty or failure state. As the
 * StoreCallback it receives the adapter's actions: a non-empty book id opens the book detail
 * screen, otherwise the type of an Action picks the target.
 */
package com.tormedex.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.iss.app.BaseActivity;
import com.ishugui.R;
import com.tormedex.activity.OpenVipActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.Store;
import com.tormedex.bean.Store.Action;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.net.NetUtils;
import com.tormedex.view.PageView.PageState;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.reader.presenter.StoreCallback;
import app.store.adapter.StoreDelegateAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 书城通用页：按页面 id 从服务端取模板，由 StoreDelegateAdapter 显示；点书进详情，点操作去它的目标
 */
public class CommonStorePageActivity extends BaseActivity implements StoreCallback {

    private StoreDelegateAdapter adapter;

    public static void launch(Activity activity, String id, String type, String title) {
        Intent intent = new Intent(activity, CommonStorePageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        BaseActivity.showActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_page);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_store);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreDelegateAdapter(layoutManager, false, this, this);
        recyclerView.setAdapter(adapter);
        // 加载中只显示页面状态行（类型 20）
        TempletInfo stateTemplet = new TempletInfo();
        stateTemplet.viewType = 20;
        adapter.setTemplets(Collections.singletonList(stateTemplet));
        // Only the first page is requested here.
        final Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("page", "1");
        Observable.fromCallable(new Callable<Store>() {
            @Override
            public Store call() throws Exception {
                // Runs on the io scheduler; any network or JSON exception is routed to the failure
                // consumer below rather than thrown on the main thread.
                return new Store().parseJSON(new JSONObject(NetUtils.request("/store/page", params)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Store>() {
            @Override
            public void accept(Store store) {
                // An empty template list replaces the loading row with the Empty page state;
                // otherwise the templates replace it.
                if (store.templets.isEmpty()) {
                    adapter.setPageState(PageState.Empty);
                } else {
                    adapter.setTemplets(store.templets);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any error from the request or the parse ends in the Fail page state.
                adapter.setPageState(PageState.Fail);
            }
        });
    }

    @Override
    public void onAction(int type, int code, Object data, String bookId) {
        // A non-empty bookId takes priority over any Action in data.
        if (bookId != null && bookId.length() > 0) {
            BookDetailActivity.launch(this, bookId);
        } else if (data instanceof Action) {
            Action action = (Action) data;
            // "2" opens another store page with the action id and an empty type, "3" and "4" open
            // book detail by action id, and "5" opens the VIP screen; any other type does nothing.
            switch (action.type) {
                case "2":
                    // Launches this same activity again, so store pages can stack.
                    launch(this, action.id, "", action.title);
                    break;
                case "3":
                case "4":
                    BookDetailActivity.launch(this, action.id);
                    break;
                case "5":
                    startActivity(new Intent(this, OpenVipActivity.class));
                    BaseActivity.showActivity(this);
                    break;
            }
        }
    }
}
