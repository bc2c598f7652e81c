/*
 * Shows the books of one category in a ListView under the category name. launch puts name, id and
 * sourceId into the intent. onCreate requests page 1 of /type/books for that id on an IO thread.
 * On the main thread it appends the parsed books to the list the adapter was built with and
 * refreshes it, or shows a failure toast. onDestroy disposes the request.
 */
package com.tormedex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;
import com.tormedex.bean.SpecialPayBean;
import com.tormedex.net.NetUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import adapter.SpecialPayAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分类详情：该分类下的书（第一页）
 */
public class MainTypeDetailActivity extends BaseActivity {

    /**
     * SpecialPayAdapter is built on this same list, so adding to it and calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<SpecialPayBean.SpecialBook> books = new ArrayList<>();

    private Disposable disposable;

    public static void launch(Context context, String name, String id, String sourceId) {
        Intent intent = new Intent(context, MainTypeDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
        BaseActivity.showActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        final SpecialPayAdapter adapter = new SpecialPayAdapter(this, books);
        ((ListView) findViewById(R.id.listview_books)).setAdapter(adapter);
        final Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        // Only the first page is requested; nothing here loads a later page.
        params.put("page", "1");
        // Kept so onDestroy can dispose the request, so no callback updates the adapter after the
        // page closes.
        disposable = Observable.fromCallable(new Callable<SpecialPayBean>() {
            @Override
            public SpecialPayBean call() throws Exception {
                return new SpecialPayBean().parseJSON(new JSONObject(NetUtils.request("/type/books", params)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SpecialPayBean>() {
            @Override
            public void accept(SpecialPayBean bean) {
                // Books are appended to the list, not replaced; with a single request this gives
                // exactly the first page.
                books.addAll(bean.books);
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                ToastUtils.show(getString(R.string.load_data_failed));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
