/*
 * Follow-up recommendation "more" list that, as shown, displays only the title passed in through
 * launchMore.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;

/**
 * 追更推荐的“更多”列表（只显示标题）
 */
public class ChaseRecommendMoreActivity extends BaseActivity {

    /**
     * Packs title, bookId and moreType as string extras, starts this screen from the caller, and
     * then calls BaseActivity.showActivity with that caller.
     */
    public static void launchMore(Activity activity, String title, String bookId, String moreType) {
        Intent intent = new Intent(activity, ChaseRecommendMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bookId", bookId);
        intent.putExtra("moreType", moreType);
        activity.startActivity(intent);
        BaseActivity.showActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared plain-title layout; if the title extra is missing, setText gets null and
        // the title shows empty.
        setContentView(R.layout.activity_plain_title);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }
}
