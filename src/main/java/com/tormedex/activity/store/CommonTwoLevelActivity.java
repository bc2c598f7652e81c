/*
 * Topic sub-page listing a topic's books. It binds a SpecialBlockAdapter to an empty list, then
 * fetches /topic/books for the actionId extra on an IO thread. On the main thread it appends the
 * result to that same list and notifies the adapter. Any failure shows a toast, and the
 * subscription is kept so onDestroy can dispose of it.
 */
package com.tormedex.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;
import com.tormedex.bean.BookInfoBySpecialBlock;
import com.tormedex.net.NetUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import adapter.SpecialBlockAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题的二级页：专题里的书
 */
public class CommonTwoLevelActivity extends BaseActivity {

    /**
     * Shared with the adapter and filled in place, so the adapter shows new items only after
     * notifyDataSetChanged.
     */
    private List<BookInfoBySpecialBlock> books = new ArrayList<>();

    private Disposable disposable;

    public static void launch(Activity activity, String title, String actionId) {
        Intent intent = new Intent(activity, CommonTwoLevelActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("actionId", actionId);
        activity.startActivity(intent);
        BaseActivity.showActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        final SpecialBlockAdapter adapter = new SpecialBlockAdapter(this, books);
        ((ListView) findViewById(R.id.listview_books)).setAdapter(adapter);
        final Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("actionId"));
        disposable = Observable.fromCallable(new Callable<List<BookInfoBySpecialBlock>>() {
            @Override
            public List<BookInfoBySpecialBlock> call() throws Exception {
                // parseList returns null for a non-success response, and RxJava's fromCallable
                // turns a null result into a NullPointerException, so that case also reaches the
                // error consumer and shows the toast.
                return BookInfoBySpecialBlock.parseList(new JSONObject(NetUtils.request("/topic/books", params)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BookInfoBySpecialBlock>>() {
            @Override
            public void accept(List<BookInfoBySpecialBlock> list) {
                // Appends rather than replaces; because the list starts empty, one load leaves
                // exactly the fetched books in it.
                books.addAll(list);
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
        // Disposing cancels a load still in flight, so its callback does not touch the list or
        // adapter after the screen is gone.
        disposable.dispose();
    }
}
