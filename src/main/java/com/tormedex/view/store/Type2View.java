/*
 * Plain divider with no data to bind: a full-width bar 8 dp high filled with the store divider
 * colour.
 */
package com.tormedex.view.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ishugui.R;
import com.tormedex.utils.DensityUtils;

/**
 * 分隔模板：一条不带数据的分隔线
 */
public class Type2View extends View {

    public Type2View(Context context) {
        super(context);
        // dip2px turns 8 dp into pixels for the screen density.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 8)));
        setBackgroundResource(R.color.store_divider);
    }
}
