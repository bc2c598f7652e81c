/*
 * Forces a rounded-corner image to a fixed size in dp, whatever the parent offers: onMeasure
 * passes EXACTLY specs of 150 by 200 dp, or 112 by 150 dp when isHideNavigationBySize finds a 9:16
 * screen ratio.
 */
package com.tormedex.activity.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tormedex.utils.ScreenUtils;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.RoundRectImageView;

public class BookRecImageView extends RoundRectImageView {

    private Context mContext;

    public BookRecImageView(Context context) {
        this(context, null);
    }

    public BookRecImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DensityUtils.dip2px(mContext, 150);
        int height = DensityUtils.dip2px(mContext, 200);
        if (isHideNavigationBySize()) {
            width = DensityUtils.dip2px(mContext, 112);
            height = DensityUtils.dip2px(mContext, 150);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    /**
     * 根据屏幕尺寸，判断是否可以隐藏虚拟导航键
     *
     * @return isHideNavigationBySize
     */
    public boolean isHideNavigationBySize() {
        // Width is divided by height plus navigation bar height and compared for exact float
        // equality, so 1080 / (1776 + 144) = 1080 / 1920 = 0.5625 matches 9/16, while any other
        // ratio gives false. The sizes arrive as strings, so a non-numeric value throws
        // NumberFormatException.
        float aspectRatio = (float) Integer.parseInt(ScreenUtils.getScreenWidth(getContext())) / (Integer.parseInt(ScreenUtils.getScreenHeight(getContext())) + ScreenUtils.getNavigationBarHeight(getContext()));
        if (aspectRatio == (float) (9.0 / 16.0)) {//可以显示的屏幕尺寸
            return true;
        } else {//底部有虚拟导航按键虚拟导航栏
            return false;
        }
    }

}
