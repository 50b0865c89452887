package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK's OnMTGMediaViewListener (no registry serves the SDK): the
 * media view's callbacks.
 */
public interface OnMTGMediaViewListener {

    void onEnterFullscreen();

    void onExitFullscreen();

    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);

    void onVideoAdClicked(Campaign campaign);

    void onVideoStart();
}
