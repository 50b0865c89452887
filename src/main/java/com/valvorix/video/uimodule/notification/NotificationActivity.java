/*
 * Screen that shows the notification list, with static helpers that build and fire its launch
 * intent.
 */
package com.valvorix.video.uimodule.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class NotificationActivity extends BaseActivity {
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected boolean shouldInsertFragment() {
        return true;
    }

    /**
     * Each call builds a new NotificationFragment, the pane the base activity is asked to insert
     * because shouldInsertFragment returns true.
     */
    @Override protected Fragment onCreatePane() {
        return NotificationFragment.newInstance();
    }

    public static void show(Context context) {
        context.startActivity(getCallingIntent(context));
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }
}
