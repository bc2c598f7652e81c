package com.tormedex.sonic;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 处理页面内跳转的链接
 */
public class WebLoadHelper {

    /**
     * http/https 链接交给 WebView 自己加载（返回 false）；其它协议 WebView 打不开，拦下不加载（返回 true）。
     */
    public static boolean handleUrl(Activity activity, boolean isMain, WebView view, String url, String pageName) {
        // e.g. "tel:" or "intent:" links return true and nothing opens them here.
        return !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
