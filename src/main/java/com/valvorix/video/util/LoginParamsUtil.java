/*
 * Supplies the device-login parameters by reading each one fresh on every call. Device facts come
 * from DeviceUtils, language and region from the preferences through LocaleHelper, and the time
 * and screen size from the system. Nothing is cached, so a language or region saved after
 * construction shows up on the next read.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.valvorix.video.model.data.contract.UserDataSource;

/**
 * The parameters of the device login (api/user/open) for this device, read when asked.
 */
public class LoginParamsUtil implements UserDataSource.ILoginParamas {

    private final Context mContext;

    public LoginParamsUtil(Context context) {
        // Keeps the application context when there is one, so an Activity passed in is not held
        // for the life of this object.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public String deviceId() {
        return DeviceUtils.androidId(mContext);
    }

    @Override
    public String deviceModel() {
        return DeviceUtils.modelNumber();
    }

    @Override
    public String osVersion() {
        return DeviceUtils.osVersion();
    }

    @Override
    public String appId() {
        return DeviceUtils.appId();
    }

    @Override
    public String appVersion() {
        return DeviceUtils.appVersion();
    }

    @Override
    public String language() {
        return LocaleHelper.localeLanguageCode(mContext);
    }

    /**
     * Seconds since the epoch, e.g. "1700000000".
     */
    @Override
    public String timestamp() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    @Override
    public String regionId() {
        // Null until a region has been saved.
        return LocaleHelper.getCurrentRegionId(mContext);
    }

    /**
     * The device's screen in pixels, e.g. "1080x1920".
     */
    @Override
    public String settings() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
