package com.tapjoy;

import android.app.Activity;

/**
 * Stand-in for Tapjoy (no registry serves the SDK): hands out placements that never fill. It keeps
 * no session, so the activity start and stop calls have nothing to record.
 */
public class Tapjoy {

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
