package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK's MtgNativeHandler (no registry serves the SDK): every load
 * answers "no fill" through the ad listener, later on the main looper; no ad ever shows.
 */
public class MtgNativeHandler {

    private NativeListener.NativeAdListener mAdListener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void addTemplate(NativeListener.Template template) {
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        mAdListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdLoadError("no fill");
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void release() {
        mAdListener = null;
    }
}
