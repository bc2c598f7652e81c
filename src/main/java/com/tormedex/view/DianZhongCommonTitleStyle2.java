package com.tormedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Title bar of style2: the title at the left, the search action (oper1) at the right.
 */
public class DianZhongCommonTitleStyle2 extends DianZhongCommonTitle {

    public DianZhongCommonTitleStyle2(Context context) {
        this(context, null);
    }

    public DianZhongCommonTitleStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent's centring, so this left alignment wins.
        titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    public void setOper1Listener(OnClickListener listener) {
        // This is the same view as setRightClickListener, so the later call replaces the earlier
        // listener.
        titleOper.setOnClickListener(listener);
    }
}
