package com.valvorix.video.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text building, formatting and matching.
 */
public final class StringUtils {

    /**
     * Search results mark the matched keyword as <em>keyword</em>.
     */
    private static final Pattern KEYWORD_MARK = Pattern.compile("<em>(.*?)</em>");

    private StringUtils() {
    }

    /**
     * Joins the parts' texts; a null part is left out.
     */
    public static String appendCharactor(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * A byte count for display, e.g. 1536000 gives "1.5 MB".
     */
    public static String byte2Superior(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * A download speed in KB/s for display, e.g. 1536 gives "1.5 MB/s".
     */
    public static String formatSpeed(Context context, long kbPerSecond) {
        return Formatter.formatFileSize(context, Math.max(0, kbPerSecond) * 1024) + "/s";
    }

    public static String getTextFromInput(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Whether the whole input matches the regex; null input never matches.
     */
    public static boolean isRegexMatched(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * How long ago a time in seconds since the epoch was, e.g. "5 minutes ago".
     */
    public static String parseStuffTime(long timeInSecs) {
        return DateUtils.getRelativeTimeSpanString(timeInSecs * 1000, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The text without its keyword marks, the marked keywords drawn in the colour.
     */
    public static CharSequence searchKeywordChangeColor(Context context, String text, @ColorRes int colorRes) {
        if (text == null) {
            return "";
        }
        int color = ContextCompat.getColor(context, colorRes);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = KEYWORD_MARK.matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            int start = builder.length();
            builder.append(matcher.group(1));
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }

    /**
     * The text with the range start..end drawn in the colour.
     */
    public static SpannableString setSpan(Context context, String text, int start, int end, @ColorRes int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text with the range start..end replaced by the drawable, sized to the text's line.
     */
    public static SpannableString setImageSpan(Context context, SpannableString text, int start, int end,
                                               @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 14);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
