/*
 * Shows Toast messages from a string or a string resource, with short or long duration and
 * optional gravity, offsets and custom view. The convenience overloads resolve resources and
 * default values, then delegate to one of the two toast methods. A gravity of -1 means the
 * system's default placement is kept.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jaldevex.me.commons.R;

/**
 * 通知(toast)工具类
 */

public final class NoticeUtil {
    private static int NOTIFICATION_ID = 1;

    private NoticeUtil() {
    }

    public static void toastShort(Context context, @StringRes int resId) {
        // Resolves the resource with the given context before delegating, so an invalid id fails
        // here rather than when the toast is shown.
        toastShort(context, context.getString(resId));
    }

    public static void toastShort(Context context, String string) {
        toastShort(context, string, -1/*没有设置*/);
    }

    public static void toastShort(Context context, String string, int gravity) {
        toast(context, string, gravity, Toast.LENGTH_SHORT, null);
    }

    /**
     * 提示信息(toast)
     *
     * @param context  使用位置指定
     * @param string   字符串信息
     * @param gravity  Toast显示的位置，-1表示不设置
     * @param duration 显示时长
     * @param view     自定义的view
     */
    private static void toast(Context context, String string, int gravity, int duration, @Nullable View view) {
        Toast toast = Toast.makeText(context, string, duration);
        if (gravity != -1) {
            // Offsets are fixed at zero here. The public overload with offsets is needed to shift
            // a positioned toast.
            toast.setGravity(gravity, 0, 0);
        }
        if (view != null) {
            // Replacing the view here does not put the message text into it, so the custom view
            // must already show the right content.
            toast.setView(view);
        }
        toast.show();
    }

    public static void toastShort(Context context, @StringRes int resId, int gravity) {
        toast(context, context.getString(resId), gravity, Toast.LENGTH_SHORT, null);
    }

    public static void toastLong(Context context, @StringRes int resId) {
        toastLong(context, context.getString(resId));
    }

    public static void toastLong(Context context, String string) {
        toastLong(context, string, -1/*没有设置*/);
    }

    public static void toastLong(Context context, String string, int gravity) {
        toast(context, string, gravity, Toast.LENGTH_LONG, null);
    }

    public static void toastLong(Context context, @StringRes int resId, int gravity) {
        toast(context, context.getString(resId), gravity, Toast.LENGTH_LONG, null);
    }

    /**
     * Unlike the private overload, this writes the message into the custom view. The view must
     * contain a TextView with id wm_toast_custom_text, because findViewById would otherwise return
     * null before setText.
     */
    public static void toast(Context context, String string, int gravity, int duration, @Nullable View view, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, string, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        if (view != null) {
            toast.setView(view);
            TextView textView = view.findViewById(R.id.wm_toast_custom_text);
            textView.setText(string);
        }
        toast.show();
    }
}
