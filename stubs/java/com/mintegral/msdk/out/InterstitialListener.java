package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK's InterstitialListener (no registry serves the SDK): the
 * interstitial's callbacks.
 */
public interface InterstitialListener {

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String message);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String message);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
