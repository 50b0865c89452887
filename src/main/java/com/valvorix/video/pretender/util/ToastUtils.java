package com.valvorix.video.pretender.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valvorix.video.WatchMeApplication;

public class ToastUtils {
    private static Toast toastInstance;

    private static synchronized Toast getSingleInstance() {
        if (toastInstance == null) {
            Context context = WatchMeApplication.getContext().getApplicationContext();
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            View view = toast.getView();
            toastInstance = new Toast(context);
            toastInstance.setView(view);
        }
        return toastInstance;
    }

    public static void showToast(String message) {
        Toast toast = getSingleInstance();
        toast.setText(message);
        toast.show();
    }
}
