package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK's Campaign, a loaded native ad (no registry serves the SDK).
 * The stand-in loads none, so no campaign is ever made.
 */
public interface Campaign {

    String getId();

    String getAppName();

    String getAppDesc();

    String getAdCall();

    String getImageUrl();

    String getIconUrl();
}
