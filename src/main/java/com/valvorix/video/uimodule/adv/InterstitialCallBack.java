/*
 * Receives interstitial load, failure, display and close events; onLoaded gets the untyped SDK
 * object.
 */
package com.valvorix.video.uimodule.adv;

public interface InterstitialCallBack {

    void onLoaded(Object ad);

    void onError();

    void onDisplay();

    void onClose();
}
