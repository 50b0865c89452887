/*
 * Wraps the app's default SharedPreferences with typed getters and setters, plus named helpers for
 * the two Wi-Fi-only switches. Every read fetches the preferences anew, and every write opens an
 * editor and finishes with apply, which updates memory at once and stores to disk in the
 * background, so a read right after a save already sees the new value.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.StringRes;

import com.valvorix.video.R;

/**
 * Reads and writes the app's default SharedPreferences. Missing values read as null, false or 0.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Fetched on every call rather than kept in a field, so the class holds no state and any
        // context of the app reaches the same preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    /**
     * The key is the string resource's text, so the resource and the plain-string overloads reach
     * the same entry.
     */
    public static String getString(Context context, @StringRes int keyRes) {
        return getString(context, context.getString(keyRes));
    }

    public static void saveString(Context context, String key, String value) {
        // A null value removes the key, so a later getString gives back the default.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, @StringRes int keyRes, String value) {
        saveString(context, context.getString(keyRes), value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void saveBooleanConfig(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0L);
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Whether downloads may run over Wi-Fi only; off until the user turns it on.
     */
    public static boolean isDownloadWifiOnly(Context context) {
        // Reads the key saveDownloadPref writes; the key's text comes from a string resource.
        return getBoolean(context, context.getString(R.string.pref_key_download_wifi_only));
    }

    public static void saveDownloadPref(Context context, boolean wifiOnly) {
        saveBooleanConfig(context, context.getString(R.string.pref_key_download_wifi_only), wifiOnly);
    }

    /**
     * Whether online videos may play over Wi-Fi only; off until the user turns it on.
     */
    public static boolean isPlayWifiOnly(Context context) {
        // Same pattern as the download switch but on its own key, so the two switches change
        // independently.
        return getBoolean(context, context.getString(R.string.pref_key_play_wifi_only));
    }

    public static void savePlayPref(Context context, boolean wifiOnly) {
        saveBooleanConfig(context, context.getString(R.string.pref_key_play_wifi_only), wifiOnly);
    }
}
