package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for appcompat-v7's ContextThemeWrapper, which the app does not use: Glide 4.9's
 * drawable decoder names it, and the JVM checks that class before Glide falls back to plain
 * resources when appcompat is absent.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
