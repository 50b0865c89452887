package com.valvorix.video.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.valvorix.video.R;

/**
 * Colours the status bar of a screen.
 */
public final class StatueBarUtils {

    private StatueBarUtils() {
    }

    /**
     * Draws the status bar in the app's dark primary colour.
     */
    public static void myStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
