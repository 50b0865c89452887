package com.valvorix.video.util.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldevex.me.tracker.WMTracker;
import com.jaldevex.me.tracker.data.Event;

import java.util.HashMap;

import timber.log.Timber;

/**
 * The app's analytics: user actions and screens go to Firebase Analytics (category, event,
 * label, value as GA had them); page, play, download, notification and install events go to the
 * app's own tracker (WMTracker), which drops them until it is initialised.
 */
public final class WMAnalytics {

    private WMAnalytics() {
    }

    public static void trackWithGA(Context context, @StringRes int category, @StringRes int event, String label) {
        trackWithGA(context, context.getString(category), context.getString(event), label);
    }

    public static void trackWithGA(Context context, String category, String event, String label) {
        logEvent(context, event, category, label, null);
    }

    public static void trackWithGA(Context context, String category, String event, String label, long value) {
        logEvent(context, event, category, label, value);
    }

    private static void logEvent(Context context, String event, String category, String label, Long value) {
        Bundle params = new Bundle();
        params.putString("category", category);
        if (label != null) {
            params.putString("label", label);
        }
        if (value != null) {
            params.putLong(FirebaseAnalytics.Param.VALUE, value);
        }
        Timber.d("track %s %s", event, params);
        // Firebase takes letters, digits and underscores only: "Ad click" is sent as "Ad_click".
        FirebaseAnalytics.getInstance(context).logEvent(event.replaceAll("[^A-Za-z0-9_]", "_"), params);
    }

    public static void trackScreenView(Context context, Class<?> screen) {
        trackScreenView(context, screen.getSimpleName());
    }

    public static void trackScreenView(Context context, String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", params);
    }

    /**
     * An error the app caught and handled, e.g. a failed download.
     */
    public static void trackCatchedError(Context context, String message) {
        Timber.w("caught error %s", message);
        Bundle params = new Bundle();
        params.putString("message", message);
        FirebaseAnalytics.getInstance(context).logEvent("caught_error", params);
    }

    /**
     * A page event such as "pagestart" or "pageloade"; result "s" for success.
     */
    public static void trackPageLoadEvent(String event, String pageCode, String result) {
        WMTracker.send(new Event.PageBuilder(event, pageCode, null, null, result, null).build());
    }

    /**
     * A tap on an area of a page, e.g. "area_more".
     */
    public static void trackPageClickEvent(String areaCode) {
        WMTracker.send(new Event.PageBuilder("pageclick", null, null, null, null, areaCode).build());
    }

    public static void trackPlayEvent(HashMap<String, String> event) {
        WMTracker.send(event);
    }

    public static void trackDownloadEvent(HashMap<String, String> event) {
        WMTracker.send(event);
    }

    /**
     * A page or video opened from a push notification.
     */
    public static void trackNotificationEvent(String pageCode, String videoCode) {
        WMTracker.send(new Event.NotificationBuilder("notification", videoCode, pageCode).build());
    }

    /**
     * The ad network and ad words that brought this install.
     */
    public static void trackAppInstallViaAd(String networkName, String networkCid, String adWordGroup, String adWordId) {
        WMTracker.send(new Event.EventBuilder("adinstall")
                .addCustomProperty("network", nullToEmpty(networkName))
                .addCustomProperty("cid", nullToEmpty(networkCid))
                .addCustomProperty("adgroup", nullToEmpty(adWordGroup))
                .addCustomProperty("adid", nullToEmpty(adWordId))
                .build());
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
