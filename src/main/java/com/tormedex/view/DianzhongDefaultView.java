/*
 * Shows a page's placeholder state as a centred vertical column of the inflated image, title and
 * button. Callers set each of the three, hook the button's click, and can hide the button through
 * its visibility.
 */
package com.tormedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishugui.R;

/**
 * A page's default state (no network, empty...): an image, a title and an action button.
 */
public class DianzhongDefaultView extends LinearLayout {

    private ImageView imageviewMark;
    private TextView textviewTitle;
    private Button textviewOper;

    public DianzhongDefaultView(Context context) {
        this(context, null);
    }

    public DianzhongDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation and gravity are set on this LinearLayout itself, which becomes the parent of
        // the inflated children because attachToRoot is true.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_dianzhong_default, this, true);
        imageviewMark = (ImageView) findViewById(R.id.imageview_mark);
        textviewTitle = (TextView) findViewById(R.id.textview_title);
        textviewOper = (Button) findViewById(R.id.textview_oper);
    }

    public void setImageviewMark(int resId) {
        imageviewMark.setImageResource(resId);
    }

    public void settextViewTitle(String title) {
        textviewTitle.setText(title);
    }

    public void setTextviewOper(String text) {
        textviewOper.setText(text);
    }

    /**
     * The action button's visibility (View.VISIBLE, View.GONE...).
     */
    public void setOprateTypeState(int visibility) {
        textviewOper.setVisibility(visibility);
    }

    /**
     * Only the button takes this listener; taps elsewhere on the view are not routed to it.
     */
    public void setOperClickListener(OnClickListener listener) {
        textviewOper.setOnClickListener(listener);
    }
}
