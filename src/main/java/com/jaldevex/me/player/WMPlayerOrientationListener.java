/*
 * Watches device rotation angles and, when the system auto-rotate setting is on, asks the hosting
 * activity for sensor landscape when the device is held sideways. When the device is held upright,
 * it asks for sensor portrait instead, or finishes the activity if setAutoExitIfPortrait(true) was
 * called. The activity is resolved from the context once, in the constructor. Events are dropped
 * if no activity was found or while the activity is being recreated for a configuration change.
 */
package com.jaldevex.me.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.jaldevex.me.player.utils.WMPUtil;

/**
 * 播放界面自动横竖屏幕切换
 */
public class WMPlayerOrientationListener extends OrientationEventListener {

    private final AppCompatActivity mActivity;
    private final WMUniformPlayerView mPlayerView;
    /**
     * Defaults to false. When true, turning back to portrait closes the activity instead of
     * requesting portrait.
     */
    private boolean mAutoExitIfPortrait;

    public WMPlayerOrientationListener(@NonNull Context context, @NonNull WMUniformPlayerView playerView) {
        super(context);
        mActivity = WMPUtil.getAppCompActivity(context);
        mPlayerView = playerView;
    }

    public void setAutoExitIfPortrait(boolean autoExitIfPortrait) {
        mAutoExitIfPortrait = autoExitIfPortrait;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mActivity == null) {
            return;
        }
        // Ignores readings while the activity is being recreated for a configuration change.
        if (mActivity.isChangingConfigurations()) {
            return;
        }

        // Read on every event, so toggling auto-rotate in system settings takes effect without
        // rebuilding the listener.
        boolean autoOrientationEnabled = WMPUtil.isAutoOrientationEnabled(mActivity);

        // Angles within 5° of 0 or 180 (upright or upside down) fall to the portrait branch;
        // ORIENTATION_UNKNOWN (-1) is ignored. Landscape is requested only within 5° of 90 or 270; other
        // angles change nothing.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // For example, 90 passes this test and falls in the inner 85 to 95 window, giving
        // landscape. 45 passes but hits neither window, so nothing changes. 3 and 180 fail it and
        // take the portrait branch.
        if (orientation >= 5 && orientation <= 355 && (orientation <= 175 || orientation >= 185)) {
            if ((orientation > 85 && orientation < 95) || (orientation > 265 && orientation < 275)) {
                //设备横置
                if (autoOrientationEnabled) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }

        } else {
            //设备竖直（正向或倒置）
            if (autoOrientationEnabled) {
                if (mAutoExitIfPortrait) {
                    mActivity.finish();
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        }
    }
}
