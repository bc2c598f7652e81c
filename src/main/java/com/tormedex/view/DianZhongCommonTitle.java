/*
 * Inflates the shared title layout into this bar and keeps its title and right-hand action views
 * in protected fields, which the style subclasses reuse to change alignment and handle clicks. The
 * title comes from the android:text attribute when one is given, and it is then centred.
 */
package com.tormedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishugui.R;

/**
 * Title bar: the title (android:text, else the app name) centred, and a search action at the
 * right.
 */
public class DianZhongCommonTitle extends LinearLayout {

    protected TextView titleText;
    protected TextView titleOper;

    public DianZhongCommonTitle(Context context) {
        this(context, null);
    }

    public DianZhongCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_title, this, true);
        titleText = (TextView) findViewById(R.id.title_text);
        titleOper = (TextView) findViewById(R.id.title_oper);
        // The attribute array is recycled at once; when android:text is absent, the title text
        // from the inflated layout stays as it is.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        if (title != null) {
            titleText.setText(title);
        }
        // The style2 bar resets this gravity after calling this constructor, so its title sits at
        // the left.
        titleText.setGravity(Gravity.CENTER);
    }

    public void setRightClickListener(OnClickListener listener) {
        titleOper.setOnClickListener(listener);
    }
}
