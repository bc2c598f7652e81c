/*
 * Performs blocking HTTP GETs against one process-wide server address. setBaseUrl must run before
 * request or formatUrl, since both prepend baseUrl. request checks connectivity, appends the
 * URL-encoded params as a query string, and allows ten seconds each to connect and to read. It
 * returns the whole body decoded as UTF-8, or throws IOException when there is no network or the
 * status is anything other than 200.
 */
package com.tormedex.net;

import android.text.TextUtils;

import com.tormedex.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：GET 服务端地址 + path + 参数，返回响应内容
 */
public class NetUtils {

    /**
     * 服务端地址，由启动方设置
     */
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 以 "/" 开头的相对地址补上服务端地址，其它原样返回
     */
    public static String formatUrl(String url) {
        // Only a non-empty path starting with / counts as relative, e.g. /book/info becomes
        // baseUrl followed by /book/info; full URLs, empty strings and null come back unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            return baseUrl + url;
        }
        return url;
    }

    /**
     * @return 响应内容；无网络或请求失败时抛出 IOException
     */
    public static String request(String path, Map<String, String> params) throws Exception {
        if (!NetworkUtils.getNetWorkState()) {
            throw new IOException("no network");
        }
        StringBuilder url = new StringBuilder(baseUrl).append(path);
        if (params != null) {
            // The first pair is joined with ? and each later one with &, e.g. {bookId: 7} gives
            // path?bookId=7; pair order follows the map's iteration order, which a HashMap does
            // not fix.
            char separator = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty one, giving key= in the query.
                String value = entry.getValue() != null ? entry.getValue() : "";
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            // Any other code, including other 2xx codes such as 204, fails with the status and the
            // full URL in the message.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until end of stream, so the whole response is held in
            // memory before decoding.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
