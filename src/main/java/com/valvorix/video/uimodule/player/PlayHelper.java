/*
 * Static helpers that read and write two system-wide settings through Settings.System: screen
 * brightness and accelerometer-based auto-rotation. Readers fall back to a default when the
 * setting is absent; setAutoOrientationEnabled reports the write's result while setBrightness
 * discards it.
 */
package com.valvorix.video.uimodule.player;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class PlayHelper {
    private PlayHelper() {
    }

    public static void setBrightness(Context context, int brightness) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Returns 0 when the setting is absent, which callers can't tell apart from a stored zero.
     */
    public static int getBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            return Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }


    public static boolean setAutoOrientationEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }


    /**
     * False for a null context, for a missing setting (after printing the stack trace) or for any
     * stored value other than 1.
     */
    public static boolean isAutoOrientationEnabled(Context context) {
        if (context == null) return false;
        boolean automatic = false;
        try {
            automatic = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automatic;
    }
}
