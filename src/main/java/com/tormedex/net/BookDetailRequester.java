/*
 * Wraps the book endpoints in typed calls. Each method builds a parameter map, sends it as a GET
 * query through NetUtils.request, and parses the JSON response into the matching bean; the action
 * report discards the response instead. The single instance is created lazily under the class
 * lock, and the context passed to getInstance is not stored. Every call blocks on the network and
 * rethrows NetUtils failures (no network, non-200 status) and JSON parse errors, so callers must
 * run it off the main thread.
 */
package com.tormedex.net;

import android.content.Context;
import android.text.TextUtils;

import com.tormedex.bean.BookDetailListBeanInfo;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.bean.ChaseRecommendBeanInfo;
import com.tormedex.bean.RecommendBookBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 书籍相关请求：终章推荐、书籍详情、书籍行为上报
 */
public class BookDetailRequester {

    private static BookDetailRequester instance;

    /**
     * Synchronized so that two threads calling it for the first time at once still share one
     * instance.
     */
    public static synchronized BookDetailRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BookDetailRequester();
        }
        return instance;
    }

    public ChaseRecommendBeanInfo getChaseRecommendBooks(String bookId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        return new ChaseRecommendBeanInfo().parseJSON(new JSONObject(NetUtils.request("/chase/recommend", params)));
    }

    /**
     * 多本书的详情与章节
     */
    public BookDetailListBeanInfo getBookDetailList(List<String> bookIds) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The ids go out comma-joined in one parameter, e.g. ["a","b"] becomes bookIds=a%2Cb after
        // URL encoding; an empty list sends bookIds= with an empty value.
        params.put("bookIds", TextUtils.join(",", bookIds));
        return new BookDetailListBeanInfo().parseJSON(new JSONObject(NetUtils.request("/book/details", params)));
    }

    /**
     * 一本书的详情与章节
     */
    public BookInfoResBeanInfo getBookInfo(String bookId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        return new BookInfoResBeanInfo().parseJSON(new JSONObject(NetUtils.request("/book/info", params)));
    }

    /**
     * 阅读器退出时的推荐书（弹窗书与站站推）
     */
    public RecommendBookBean getReaderRecommend(String bookId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        return new RecommendBookBean().parseJSON(new JSONObject(NetUtils.request("/reader/recommend", params)));
    }

    /**
     * 上报书籍行为（2 打开详情，5 加入书架，10 打开阅读器）
     */
    public void reportBookAction(String bookId, int status) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        // The status travels as its decimal string, e.g. 5 is sent as status=5.
        params.put("status", String.valueOf(status));
        // The response body is read and dropped; only a failed request surfaces, as an exception.
        NetUtils.request("/book/action", params);
    }
}
