/*
 * Groups static text helpers for concatenation, size and count formatting, regex checks,
 * HTML-to-text conversion, URL prefixing and unicode-escape decoding. The only shared state is the
 * suffix table, which a static block fills once and which is only read afterwards.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.api.ApiGenerator;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * The local part is alphanumeric runs, each optionally followed by one separator, and must end
     * in a letter or digit. The last domain label needs two or more letters.
     */
    public final static String EMAIL_REGULAR_EXPRESSION = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a" +
            "-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * The leading and trailing .* let matches() accept any string that contains one listed
     * character, including space, period and underscore.
     */
    public final static String SPECIAL_CHAR_REGULAR_EXPRESSION = ".*[\\~\\!\\@\\#\\$\\%\\^\\&\\*\\ \\.\\(\\)\\_\\+].*";

    /**
     * Null arguments are skipped rather than written as text, so add("a", null, 3) gives "a3", and
     * no arguments give an empty string.
     */
    public static String add(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                builder.append(values[i]);
            }
        }
        return builder.toString();
    }

    public static String byte2Superior(Context context, long byteSize) {
        String sizeString;
        // Uses binary units: 1610612736 bytes gives sizeGB 1.5 and the GB format, while 512 MiB
        // gives sizeMB 512 with any fraction truncated.
        double sizeGB = 1.0 * byteSize / (1024 * 1024 * 1024);
        long sizeMB = byteSize / (1024 * 1024);
        if (sizeGB < 1.0) {
            sizeString = String.format(context.getString(R.string.formatter_byte_mb), sizeMB);
        } else {
            sizeString = String.format(context.getString(R.string.formatter_byte_gb), sizeGB);
        }
        return sizeString;
    }


    public static boolean isRegularMatched(String regex, String on) {
        if (regex != null) {
            Pattern pattern = Pattern.compile(regex);
            if (on != null) {
                return pattern.matcher(on).matches();
            }
        }
        return false;
    }

    /**
     * prefix the base url, if it is a relative url
     */
    public static String prefixBaseUrl(String url) {
        // Any URL containing "http" is returned untouched; empty or other values go to
        // ApiGenerator with the image base URL.
        if (!TextUtils.isEmpty(url) && (url.contains("http") || url.contains("https"))) {
            return url;
        }
        return ApiGenerator.prefixBaseUrlIfShould(url, ApiGenerator.getBaseImageUrl());
    }


    @SuppressLint("NewApi")
    public static String fromHtml(String source) {
        String result = "";
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        if (CompatUtil.IS_ANDROID_N_LATER) {
            result = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            result = Html.fromHtml(source).toString();
        }
        // Removes every slash and backslash from the rendered text, not only those that came from
        // markup.
        return result.replace("/", "").replace("\\", "");
    }


    /**
     * get the random string
     */
    public static String getRadomString() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replace("-", "");
    }


    public static String decrementNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return  "";
        }
        if (isNumber(number)) {
            // "5" gives "4", while "0" and "-3" both give "0" because the result is clamped at
            // zero. Text that fails isNumber comes back unchanged.
            int decrementedInt = Integer.parseInt(number) - 1;
            if (decrementedInt < 0) {
                decrementedInt = 0;
            }
            return String.valueOf(decrementedInt);
        }
        return number;
    }

    public static String addNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return  "";
        }
        if (isNumber(number)) {
            int addingInt = Integer.parseInt(number) + 1;

            return String.valueOf(addingInt);
        }
        return number;
    }
    private static final NavigableMap<Long, String> suffixes = new TreeMap<> ();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String formatNumber(String formattingNumber) {
        if (TextUtils.isEmpty(formattingNumber)) {
            return  "";
        }
        if (isNumber(formattingNumber)) {
            long value = Long.parseLong(formattingNumber);
            if (value < 1000) {
                return Long.toString(value);
            }
            Map.Entry<Long, String> e = suffixes.floorEntry(value);
            Long divideBy = e.getKey();
            String suffix = e.getValue();
            // Keeps one digit more than the suffix unit. For 1500 the k entry gives divisor 100
            // and cutValue 15, which shows as 1.5k. For 2000 the fraction is zero, giving 2k. For
            // 123456, cutValue 1234 is at least 100, so the result is 123k.
            long cutValue = value/(divideBy/10);
            boolean needFraction = false;
            if (cutValue < 100) {
                needFraction = cutValue/10.0 != (cutValue/10);
            }
            formattingNumber = needFraction ? cutValue/10.0 + suffix : cutValue/10 + suffix;
        }
        return formattingNumber;
    }

    public static boolean isNumber(String someNumber) {
       // An optional sign followed by zero or more digits matches, including empty text, so
       // callers test for empty text first.
       return Pattern.compile("^[-\\+]?[\\d]*$").matcher(someNumber).matches();
    }

    public static String getActionString(String normalText, String likeText) {
        // Falls back to normalText when likeText is null, empty or exactly "0".
        if (TextUtils.isEmpty(likeText) || TextUtils.equals("0", likeText)) {
            return normalText;
        } else {
            return likeText;
        }
    }

    public static String padRight(String s, int n) {
        // Left-justifies within n characters, so padRight("ab", 5) gives "ab   "; longer text is
        // not cut.
        return String.format("%1$-" + n + "s", s);
    }

    public static String convertUnicode(CharSequence ascii) {
        StringBuffer sb = new StringBuffer();
        // A literal backslash-u plus exactly four hex digits must be followed by a word boundary,
        // so no letter, digit or underscore can follow directly.
        Pattern p = Pattern.compile("\\\\u([0-9a-fA-F]{4,4})\\b");
        Matcher m = p.matcher(ascii);
        while (m.find())
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        m.appendTail(sb);
        return sb.toString();
    }

}
