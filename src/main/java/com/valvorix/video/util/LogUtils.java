/*
 * Trims log tags to at most 23 characters and writes debug, info and warning lines to logcat; each
 * LOG method trims the tag itself, so callers may pass a tag of any length.
 */
package com.valvorix.video.util;

import android.util.Log;

/**
 * Logcat with tags no longer than the 23 characters Android allows.
 */
public final class LogUtils {

    private static final int MAX_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(String str) {
        // A 30-character tag keeps its first 23 characters; shorter tags pass unchanged.
        return str.length() > MAX_TAG_LENGTH ? str.substring(0, MAX_TAG_LENGTH) : str;
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(String tag, String message) {
        Log.d(makeLogTag(tag), message);
    }

    public static void LOGI(String tag, String message) {
        Log.i(makeLogTag(tag), message);
    }

    public static void LOGW(String tag, String message) {
        Log.w(makeLogTag(tag), message);
    }
}
