package com.tormedex.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.ishugui.R;

/**
 * Shows the signed-in user's avatar (stored setting "avatarUrl"), a placeholder until it loads.
 */
public class AvatarLoader {

    public static void load(Activity activity, ImageView imageView) {
        // Read on every call; an unset avatarUrl is passed on as an empty string.
        String url = CoinUnitProvider.getInstance(activity).getString("avatarUrl", "");
        ImageLoadUtils.getInstance().loadImageWithPlaceholder(activity, imageView, url, R.drawable.ic_avatar_default);
    }
}
