package com.iss.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the outside framework's base dialog (com.iss.app.BaseDialog, no registry serves
 * it): once the content view is set, initView, initData and setListener run in that order.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
        setListener();
    }

    /**
     * Moves the dialog window by x and y pixels from its gravity position.
     */
    public void setProperty(int x, int y) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
