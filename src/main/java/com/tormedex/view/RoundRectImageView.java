/*
 * Clips the image's drawing to a rounded rectangle the size of the view. The radius comes from
 * getCornerRadius, 4dp here, which subclasses override.
 */
package com.tormedex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormedex.utils.DensityUtils;

/**
 * An image drawn with rounded corners (4dp).
 */
public class RoundRectImageView extends ImageView {

    /**
     * Path and rect are reused on every draw to avoid allocating in onDraw, and they are rebuilt
     * each time so size changes are picked up.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float getCornerRadius() {
        return DensityUtils.dip2px(getContext(), 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getCornerRadius();
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not affect drawing that happens after
        // super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
