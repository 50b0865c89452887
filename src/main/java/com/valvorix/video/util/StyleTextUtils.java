package com.valvorix.video.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.ColorInt;

/**
 * Styled pieces of text that can be joined with concat.
 */
public final class StyleTextUtils {

    private StyleTextUtils() {
    }

    public static CharSequence color(@ColorInt int color, CharSequence text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text at the given proportion of its normal size, e.g. 0.8F.
     */
    public static CharSequence changeSize(float proportion, CharSequence text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(proportion), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence concat(CharSequence... texts) {
        return TextUtils.concat(texts);
    }
}
