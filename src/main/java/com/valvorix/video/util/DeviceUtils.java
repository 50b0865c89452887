/*
 * Reports device and app identity values as strings: Android id, device id, OS level, fixed app id
 * and version strings, and a readable model name. Lookups that can fail fall back to fixed
 * placeholder strings instead of throwing. It also decides whether WebView hardware acceleration
 * should be used, based on the device brand.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import timber.log.Timber;

public class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * If the lookup throws, or returns null so that the StringBuilder constructor throws, the
     * result is "null-android-id".
     */
    public static String androidId(Context context) {
        StringBuilder builder;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            builder = new StringBuilder(androidId);
        } catch (Exception e) {
            builder = new StringBuilder("null-android-id");
        }
        return builder.toString();
    }

    /**
     * Always "10000052".
     */
    public static String appId() {
        return Integer.toString(10000052);
    }

    /**
     * A failure in the lookup, for example a missing phone permission, yields
     * "cannot-get-device-id"; a null returned by getDeviceId is passed through as null.
     */
    public static String deviceId(Context context) {
        String deviceId = "cannot-get-device-id";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telManager.getDeviceId();
        } catch (Exception e) {
            //ignore
        }
        return deviceId;
    }

    public static String osVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String simpleAppVersion() {
        return "1.0.3";
    }

    /**
     * Produces "vvq4".
     */
    public static String appVersion() {
        return "vvq" + Integer.toString(4);
    }

    /**
     * The prefix check is case-sensitive. For example, manufacturer "google" with model "Pixel 3"
     * gives "Google Pixel 3", while a model that already starts with the manufacturer's exact text
     * is only capitalized.
     */
    public static String modelNumber() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns false only when both the lowercased brand and the lowercased manufacturer start with
     * "huawei"; a device matching just one of them still gets true.
     */
    public static boolean canUseHardwareAccelerateForWebView() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        Timber.i("model %s, manufacturer %s, brand %s", model, manufacturer, Build.BRAND);
        return !(brand.startsWith("huawei")
                && manufacturer.startsWith("huawei"));
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves every other
     * character as it is. For example, "lg electronics" becomes "Lg Electronics", and "1plus"
     * becomes "1Plus", because the leading digit is copied and capitalizing waits for the first
     * letter.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }
}
