package com.tormedex.utils;

import android.content.Context;

import com.ishugui.R;

/**
 * The distribution channel this build belongs to (resources channel_company, channel_company_code).
 */
public class ChannelInfoUtils {

    public static String getCompany(Context context) {
        // Fixed per build and resolved from resources for the current configuration.
        return context.getString(R.string.channel_company);
    }

    public static String getCompanyCode(Context context) {
        return context.getString(R.string.channel_company_code);
    }
}
