package com.tormedex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ishugui.R;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads images from urls into views (Glide).
 */
public class ImageLoadUtils {

    /**
     * Created eagerly and holds no fields; every call goes through Glide.with.
     */
    private static final ImageLoadUtils INSTANCE = new ImageLoadUtils();

    public static ImageLoadUtils getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        // This placeholder is the default for all plain loads.
        loadImageWithPlaceholder(context, imageView, url, R.drawable.aa_default_icon);
    }

    public void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * Like loadImage, but nothing is loaded for an activity that is finishing or gone.
     */
    public void loadImageInActivity(Activity activity, ImageView imageView, String url) {
        // Glide.with rejects a destroyed activity, so such a load must never start. isDestroyed
        // needs API 17.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        loadImage(activity, imageView, url);
    }

    /**
     * Loads a bitmap cover with a placeholder; the listener hears the result.
     */
    public void loadImage(Context context, ImageView imageView, String url, int placeholder, RequestListener<BitmapDrawable> listener) {
        // as(BitmapDrawable.class) makes the listener receive a BitmapDrawable rather than a plain
        // Drawable.
        Glide.with(context).as(BitmapDrawable.class).load(url).placeholder(placeholder).listener(listener).into(imageView);
    }
}
