/*
 * Converts dp to px and reads screen, status bar and navigation bar sizes. The display-size
 * readers query the WindowManager, the others read the context's resource metrics, and bar heights
 * come from the platform's own dimension resources.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px, rounded: 10dp at density 2 gives 20.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 1dp at
        // density 1.5 gives 1.5 + 0.5 = 2. Negative results are truncated toward zero instead.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must supply the window service; a null manager would throw on the next line.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Width of the default display in px.
     */
    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Height of the default display in px.
     */
    public static int getDisplayHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Width of the resources' display metrics in px (follows the current orientation).
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Like getWidthInPx, this reads the resource metrics, not the default display.
     */
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates: 1080px at density 2.625 gives 411.4, which becomes 411.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getStatusBarHeight(Context context) {
        // Returns the size the platform resource declares, whether or not the bar is currently
        // shown.
        return getDimenByName(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimenByName(context.getResources(), "navigation_bar_height");
    }

    private static int getDimenByName(Resources res, String name) {
        // getIdentifier returns 0 when the platform has no dimension of that name, so the caller
        // gets 0 instead of a resource lookup failure.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
