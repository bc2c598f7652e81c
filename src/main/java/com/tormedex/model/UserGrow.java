/*
 * Reports a user growth action as a user_grow statistics event whose only parameter is the given
 * type.
 */
package com.tormedex.model;

import android.content.Context;

import java.util.HashMap;

import statistics.StatisticsManager;

/**
 * 用户成长：上报成长行为（3 加入书架）
 */
public class UserGrow {

    public static void grow(Context context, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        StatisticsManager.getInstance().logEvent("user_grow", map, null);
    }
}
