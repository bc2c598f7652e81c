package com.tormedex.lib.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True when any of the texts is null or empty.
     */
    public static boolean isEmpty(CharSequence... texts) {
        // With no arguments the result is false. Example: isEmpty("a", "") is true.
        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two nulls count as equal.
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Text for one block: line breaks and runs of blanks (full-width ones too) become one space,
     * ends trimmed; null gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\s\u3000]+", " ").trim();
    }
}
