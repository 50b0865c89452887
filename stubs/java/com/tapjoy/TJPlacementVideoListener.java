package com.tapjoy;

/**
 * Stand-in for Tapjoy's TJPlacementVideoListener (no registry serves the SDK): a placement's video
 * callbacks.
 */
public interface TJPlacementVideoListener {

    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
