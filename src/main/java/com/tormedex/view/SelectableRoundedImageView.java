/*
 * Overrides only the corner radius, using half the shorter side at draw time, so the parent's clip
 * becomes a circle for a square view and a pill shape otherwise.
 */
package com.tormedex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image (avatar): corners of half the shorter side.
 */
public class SelectableRoundedImageView extends RoundRectImageView {

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getCornerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
