/*
 * Search screen that, as shown, displays only a fixed title. launch opens it with no extras, and
 * toSearch opens it with a search key and a search type.
 */
package com.tormedex.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;

/**
 * 搜索（只显示标题）
 */
public class SearchActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
        BaseActivity.showActivity(activity);
    }

    /**
     * 带着搜索词打开，searchType 标明从哪里来
     */
    public static void toSearch(Context context, String searchKey, String searchType) {
        // Both extras are plain strings and may be null; the screen starts from the given context,
        // and showActivity is then called with that same context.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
        BaseActivity.showActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_search_title);
    }
}
