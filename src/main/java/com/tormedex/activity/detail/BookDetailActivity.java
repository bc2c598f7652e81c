/*
 * Book detail screen that shows only a fixed title string in the shared plain-title layout; other
 * screens open it through launch.
 */
package com.tormedex.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;

/**
 * 书籍详情（只显示标题）
 */
public class BookDetailActivity extends BaseActivity {

    /**
     * Puts the book id under the "bookId" key, starts this screen from the given activity, and
     * then calls BaseActivity.showActivity with that same activity.
     */
    public static void launch(Activity activity, String bookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
        BaseActivity.showActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_book_detail_title);
    }
}
