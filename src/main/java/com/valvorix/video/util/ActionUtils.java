package com.valvorix.video.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Carries out an action link that a list item may hold instead of a video code.
 */
public final class ActionUtils {

    private ActionUtils() {
    }

    /**
     * Opens the action when it is a link with a scheme ("https://...", "market://..."); returns
     * false for anything else, e.g. a plain video code, or when nothing can open it.
     */
    public static boolean action(Context context, String action) {
        if (TextUtils.isEmpty(action) || !action.contains("://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
