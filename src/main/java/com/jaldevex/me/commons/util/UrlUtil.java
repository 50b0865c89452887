/*
 * Builds image and request URLs from relative paths. Absolute http or https URLs and null or empty
 * input are returned unchanged, and a base URL is prepended to anything else.
 */
package com.jaldevex.me.commons.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static String prefixBaseUrlIfShould(String url, @NonNull String baseUrl) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return url.startsWith("http://") || url.startsWith("https://") ? url : new StringBuilder(baseUrl).append(url).toString();
    }

    public static String buildPicResizeUrl(@Size(2) int[] size, String picBaseUrl, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Only relative URLs with a two-element size are rewritten. For example, size {200, 300},
        // base "B/" and "p.jpg" give "B/resize_200x300/p.jpg", whose "resize_" segment makes
        // ImageLoader skip client-side downsizing.
        return size != null && size.length == 2
                && !url.startsWith("http://") && !url.startsWith("https://") ?
                new StringBuilder(picBaseUrl).append("resize_" + size[0] + "x" + size[1] + "/").append(url).toString()
                : url;
    }
}
