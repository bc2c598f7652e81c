package com.tormedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (shared preferences "settings"): coin unit ("unit"), sign-in state
 * ("isLogin"), client code ("clientCode"), coin unit switch ("coinUnitEnabled") and other strings.
 */
public class CoinUnitProvider {

    private final SharedPreferences prefs;

    private CoinUnitProvider(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static CoinUnitProvider getInstance(Context context) {
        // A new wrapper each call; the application context keeps no activity alive.
        return new CoinUnitProvider(context.getApplicationContext());
    }

    public boolean isLogin() {
        return prefs.getBoolean("isLogin", false);
    }

    public String getUnit() {
        // Defaults to "看点" when the setting is absent.
        return getString("unit", "看点");
    }

    public boolean isCoinUnitEnabled() {
        return prefs.getBoolean("coinUnitEnabled", false);
    }

    public String getClientCode() {
        return getString("clientCode", "");
    }

    public void saveClientCode(String clientCode) {
        // apply() writes to disk in the background; the value is readable at once.
        prefs.edit().putString("clientCode", clientCode).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
