package com.valvorix.video.util;

import android.content.Context;
import android.content.Intent;

import com.valvorix.video.util.analytics.WMAnalytics;

/**
 * Shares links through the apps the user has (the system share sheet).
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void thirdShare(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Shares a video's link and counts the share under the video's code.
     */
    public static void thirdShare(Context context, String url, String videoCode) {
        WMAnalytics.trackWithGA(context, "share", "share_video", videoCode);
        thirdShare(context, url);
    }

    public static void shareLink(Context context, String link) {
        thirdShare(context, link);
    }
}
