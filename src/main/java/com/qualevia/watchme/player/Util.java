/*
 * Static helpers for the player package: debug logging, finding the hosting AppCompatActivity,
 * formatting durations, guessing content type, telling dark colors apart, checking orientation,
 * reading theme attributes and tinting ripple feedback. None of them keeps state between calls.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

class Util {

    /**
     * The private constructor means the class is never instantiated and is used only through its
     * static members.
     */
    private Util() {
    }

    static void LOG(String message, Object... args) {
        // Timber fills the arguments into the message, and nothing is written unless a Timber tree
        // is planted.
        Timber.d(message, args);
    }

    /**
     * Unwraps context wrappers until an AppCompatActivity turns up; null if there is none.
     */
    static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextWrapper) {
            // Each call unwraps one ContextWrapper layer, such as a themed context around an
            // activity, until an activity or a plain context is reached.
            return getAppCompActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on; a leading "-" when asNegative. For example, 65000
     * gives "01:05" and, as negative, "-01:05".
     */
    static String getDurationString(long durationMs, boolean asNegative) {
        // A negative value is clamped, so it prints as "00:00", or "-00:00" when asNegative is
        // set.
        if (durationMs < 0) durationMs = 0;
        long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        // Minutes and seconds are taken modulo 60 because hours are shown on their own; 3725000 ms
        // gives 1, 2 and 5, which prints "1:02:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60;
        String time = hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        return asNegative ? "-" + time : time;
    }

    /**
     * One of the player's C.TYPE_* values, from the file name or URL.
     */
    static int inferContentType(String fileName) {
        return com.google.android.exoplayer2.util.Util.inferContentType(fileName);
    }

    static boolean isColorDark(@ColorInt int color) {
        // Weights the channels by perceived brightness. White gives 0, pure blue gives 1 - 0.114 =
        // 0.886, and mid gray 128 gives about 0.498.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        // The 0.5 cutoff is inclusive, so mid gray 128 at about 0.498 counts as light.
        return darkness >= 0.5;
    }

    static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @ColorInt
    static int resolveColor(Context context, @AttrRes int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Returns 0, a transparent color, when the theme doesn't define the attribute.
            return a.getColor(0, 0);
        } finally {
            // Recycling happens in finally, so the TypedArray is returned even if reading it
            // throws.
            a.recycle();
        }
    }

    static Drawable resolveDrawable(Context context, @AttrRes int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Null when the theme doesn't define the attribute.
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Gives a ripple background the color, at 30% opacity, for its touch feedback.
     */
    static void tintSelector(@NonNull View view, @ColorInt int color) {
        // Backgrounds that are not ripples are left unchanged.
        if (view.getBackground() instanceof RippleDrawable) {
            // The alpha is 77 of 255, which is about 0.30.
            int pressed = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
            ((RippleDrawable) view.getBackground()).setColor(ColorStateList.valueOf(pressed));
        }
    }
}
