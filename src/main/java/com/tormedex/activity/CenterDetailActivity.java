/*
 * Opens a page with a title bar and a WebView. The static show methods pack url, title and from
 * into the launching intent. onCreate reads url and notiTitle back, sets the title and loads the
 * page. The short overload passes a null title, so the title text is set from a missing extra.
 */
package com.tormedex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;

/**
 * 网页详情：标题和一个打开 url 的 WebView
 */
public class CenterDetailActivity extends BaseActivity {

    /**
     * from 标明从哪里打开
     */
    public static void show(Context context, String url, String from) {
        // Delegates with a null title, false, and nulls for the last two arguments.
        show(context, url, null, from, false, null, null);
    }

    /**
     * 后三个参数此页不用
     */
    public static void show(Context context, String url, String title, String from, boolean flag, String extra1, String extra2) {
        Intent intent = new Intent(context, CenterDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("notiTitle", title);
        intent.putExtra("from", from);
        context.startActivity(intent);
        BaseActivity.showActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_detail);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("notiTitle"));
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
