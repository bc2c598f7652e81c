package com.tormedex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ishugui.R;

/**
 * Title bar of style3: as style2, on a light accent colour.
 */
public class DianZhongCommonTitleStyle3 extends DianZhongCommonTitleStyle2 {

    public DianZhongCommonTitleStyle3(Context context) {
        this(context, null);
    }

    public DianZhongCommonTitleStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Takes a colour resource and replaces any background set by the XML attributes.
        setBackgroundResource(R.color.framework_title_style3);
    }
}
