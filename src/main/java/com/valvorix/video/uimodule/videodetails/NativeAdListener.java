/*
 * Receives native-ad lifecycle callbacks (fetch, fullscreen show and close, app exit, impression,
 * click, expand, collapse, error) and only logs each one under the tag "NativeAdListener". No
 * callback touches the ad or any other state, so one instance can serve several ads.
 */
package com.valvorix.video.uimodule.videodetails;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

import static com.valvorix.video.util.LogUtils.LOGD;

public class NativeAdListener implements FlurryAdNativeListener {

    @Override
    public void onFetched(FlurryAdNative adNative) {
        // The ad object is joined by string concatenation, so its toString() output appears in the
        // message.
        LOGD("NativeAdListener", "onFetched callback called with Native ad object: " +
                adNative);
    }

    @Override
    public void onShowFullscreen(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onShowFullscreen callback called");
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onCloseFullscreen callback called");
    }

    @Override
    public void onAppExit(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onAppExit callback called");
    }

    @Override
    public void onImpressionLogged(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onImpressionLogged callback called");
    }

    @Override
    public void onClicked(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onClicked callback called");
    }

    @Override
    public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode) {
        // Formats the error type by its string form and the numeric code as a decimal, so code 5
        // gives "Error code: 5".
        LOGD("NativeAdListener", String.format("onError called. Error type: %s. Error code: %d",
                adErrorType, errorCode));
    }

    @Override
    public void onCollapsed(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onCollapsed callback called");
    }

    @Override
    public void onExpanded(FlurryAdNative adNative) {
        LOGD("NativeAdListener", "onExpanded callback called");
    }
}
