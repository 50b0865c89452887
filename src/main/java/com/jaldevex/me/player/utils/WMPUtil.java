/*
 * Small static helpers around an Android Context: finding the hosting AppCompatActivity, reading
 * the system auto-rotate setting, and showing or hiding the soft keyboard for a view.
 */
package com.jaldevex.me.player.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

public class WMPUtil {
    private WMPUtil() {
    }

    /**
     * Recurses down through nested appcompat ContextThemeWrapper layers until it reaches an
     * AppCompatActivity. A null context or any other context type yields null.
     */
    public static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public static boolean isAutoOrientationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. A device that lacks the setting
            // is treated as off.
            int isOpen = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            return isOpen == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    public static void showOrHiddenInput(Context context,View v,boolean show){
        // Show uses SHOW_IMPLICIT, and hide needs v to be attached to a window so it has a token.
        InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(show){
            //显示输入法键盘
            imm.showSoftInput(v,InputMethodManager.SHOW_IMPLICIT);
        }else{
            //隐藏输入法键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
