/*
 * Hosts one WebView, created in the constructor and sized to fill the layout. It forwards the
 * WebView's navigation and page-finished callbacks to an optional WebLoadListener that can be set
 * or replaced at any time. loadUrl and reload go straight to the WebView, and release detaches it
 * and destroys it.
 */
package com.tormedex.sonic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 承载 WebView 的布局：加载、重新加载、释放，并把页面回调交给 WebLoadListener
 */
public class DzCacheLayout extends FrameLayout {

    private WebView webView;

    private WebLoadListener webLoadListener;

    public DzCacheLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, false is returned and the WebView loads the URL itself;
                // otherwise the listener decides, with true cancelling the load.
                return webLoadListener != null && webLoadListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked for null because the listener may be set after loading starts, or never.
                if (webLoadListener != null) {
                    webLoadListener.onPageLoaded(view, url);
                }
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 销毁 WebView，之后不能再加载
     */
    public void release() {
        // Removed from the layout before destroy so the view tree no longer holds the destroyed
        // view.
        removeView(webView);
        webView.destroy();
    }

    public void setOnWebLoadListener(WebLoadListener listener) {
        webLoadListener = listener;
    }

    /**
     * 页面加载回调
     */
    public interface WebLoadListener {
        void onPageLoaded(WebView webView, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
