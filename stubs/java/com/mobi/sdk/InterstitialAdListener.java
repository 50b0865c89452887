package com.mobi.sdk;

/**
 * Stand-in for the Altamob ad SDK's InterstitialAdListener (no registry serves the SDK): the
 * interstitial's callbacks.
 */
public interface InterstitialAdListener {

    void onLoaded(AD ad, String message);

    void onError(ADError error, String message);

    void onShowed();

    void onDismissed();

    void onClick();
}
