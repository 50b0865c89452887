/*
 * Base for tracking reporters, with a shared helper that builds an event label from a title and an
 * id.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

public abstract class BaseTrack {

    /**
     * report tracking event
     */
    abstract void trackEvent( Context context, @StringRes int action, String label,
            long value );

    public static String buildLabel( String title, String id ) {
        // The label is empty only when both parts are empty. If just one part is empty, the parts
        // still go through StringUtil.add with the separator.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(id)) {
            return "";
        }

        return StringUtil.add(title, " / ", id);
    }
}
