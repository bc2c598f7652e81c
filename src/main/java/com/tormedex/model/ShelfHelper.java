/*
 * Posts the shelf_refresh event to the event bus with request code 0 and no params or data.
 */
package com.tormedex.model;

import android.content.Context;

import com.tormedex.utils.ActivityJumpUtils;


/**
 * 书架
 */
public class ShelfHelper {

    /**
     * 离开阅读器后通知书架刷新（事件 shelf_refresh）
     */
    public static void addToShelf(Context context) {
        ActivityJumpUtils.sendEvent("shelf_refresh", null, null);
    }
}
