package com.tormedex.utils;

import android.app.Activity;

import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;
import com.tormedex.lib.utils.ALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Where the user jumped from, and app events.
 */
public class ActivityJumpUtils {

    /**
     * The page the latest book click came from; a book added to the shelf keeps it as its source.
     */
    public static JSONObject readerFrom;

    public static void recordClick(Activity activity) {
        try {
            // e.g. a click from BookDetailActivity stores {"from":"BookDetailActivity"}; each
            // click replaces the last.
            readerFrom = new JSONObject().put("from", activity.getClass().getSimpleName());
        } catch (JSONException e) {
            ALog.printStackTrace(e);
        }
    }

    /**
     * Posts an event of the given type (request code 0) to the event bus.
     */
    public static void sendEvent(String type, HashMap<String, String> params, Object data) {
        EventBusUtils.sendMessage(new EventMessage(0, type));
    }
}
