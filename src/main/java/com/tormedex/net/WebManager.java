/*
 * Exposes openBook to page scripts under the name bridge once initJsBridge has enabled JavaScript
 * and registered this object. A call from the page hops to the UI thread and opens the book detail
 * screen for the given id.
 */
package com.tormedex.net;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tormedex.activity.detail.BookDetailActivity;

/**
 * 网页与客户端的 JS 桥：网页里以 bridge.openBook(bookId) 打开书籍详情
 */
public class WebManager {

    private Activity activity;

    private WebView webView;

    public WebManager(Activity activity, WebView webView, String from) {
        this.activity = activity;
        this.webView = webView;
    }

    public void initJsBridge() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "bridge");
    }

    @JavascriptInterface
    public void openBook(final String bookId) {
        // JavaScript interface methods run on a WebView background thread, so the launch is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BookDetailActivity.launch(activity, bookId);
            }
        });
    }
}
