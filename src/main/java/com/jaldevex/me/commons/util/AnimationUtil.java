package com.jaldevex.me.commons.util;

import android.view.View;

/**
 * Small view animations.
 */
public class AnimationUtil {

    private AnimationUtil() {
    }

    /**
     * Grows the view to 1.3 times its size and back, as feedback for a tap.
     */
    public static void scaleImpl(final View view) {
        view.animate().cancel();
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }).start();
    }
}
