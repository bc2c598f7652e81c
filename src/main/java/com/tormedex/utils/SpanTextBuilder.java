/*
 * A SpannableStringBuilder whose append methods return the builder itself, so plain and coloured
 * pieces can be chained in one expression.
 */
package com.tormedex.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text built piece by piece, some pieces coloured.
 */
public class SpanTextBuilder extends SpannableStringBuilder {

    @Override
    public SpanTextBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public SpanTextBuilder appendWithColor(CharSequence text, int color) {
        int start = length();
        super.append(text);
        // The length read before appending marks where the coloured piece starts; because the span
        // is EXCLUSIVE_EXCLUSIVE, text appended later does not take the colour.
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
