package com.tormedex.lib.utils;

/**
 * URL helpers.
 */
public class UrlUtils {

    /**
     * Appends key=value (value already encoded) as a query parameter.
     */
    public static String appendParam(String url, String key, String value) {
        // Example: ("a?x=1", "k", "v") gives "a?x=1&k=v", and ("a", "k", "v") gives "a?k=v".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }
}
