package com.jaldevex.me.commons.util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * findViewById with the result cast to the type the caller assigns it to.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, @IdRes int id) {
        return (T) activity.findViewById(id);
    }
}
