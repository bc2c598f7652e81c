package com.tormedex.utils;

import com.tormedex.lib.utils.ALog;

/**
 * Records user actions by code (to the log; analytics is not rebuilt).
 */
public class ActionRecorder {

    private static final ActionRecorder INSTANCE = new ActionRecorder();

    public static ActionRecorder getInstance() {
        return INSTANCE;
    }

    public void record(int action) {
        // Only logs the code; nothing is sent or stored.
        ALog.print("action " + action);
    }
}
