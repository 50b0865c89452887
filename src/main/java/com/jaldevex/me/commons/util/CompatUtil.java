/*
 * Holds platform version flags and thin wrappers over the AndroidX compat helpers, which choose
 * the right platform call for the running version themselves.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * Platform version flags and version-safe resource calls.
 */
public class CompatUtil {

    /**
     * ICE_CREAM_SANDWICH_MR1 is API 15, so this flag is true from API 15 up; like the other flags,
     * it is fixed once when the class loads.
     */
    public static final boolean IS_ANDROID_15_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    public static final boolean IS_ANDROID_J_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    /**
     * JELLY_BEAN_MR1 is API 17, matching the flag's name.
     */
    public static final boolean IS_ANDROID_17_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean IS_ANDROID_N_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    private CompatUtil() {
    }

    /**
     * ContextCompat resolves the colour against the context's theme where the platform supports
     * it.
     */
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Applies the style resource's text attributes to the view through TextViewCompat on every API
     * level.
     */
    public static void setTextApperance(TextView textView, @StyleRes int styleRes) {
        TextViewCompat.setTextAppearance(textView, styleRes);
    }
}
