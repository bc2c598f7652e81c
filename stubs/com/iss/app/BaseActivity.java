package com.iss.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the outside framework's base activity (com.iss.app.BaseActivity, no registry
 * serves it): a support FragmentActivity, plus the enter transition callers apply after
 * starting an activity.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Applies the enter transition to the activity just started from context. A context that is
     * not an activity has no transition.
     */
    public static void showActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
