package com.mintegral.msdk.interstitialvideo.out;

/**
 * Stand-in for the Mintegral ad SDK's InterstitialVideoListener (no registry serves the SDK): the
 * interstitial video's callbacks.
 */
public interface InterstitialVideoListener {

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String message);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
