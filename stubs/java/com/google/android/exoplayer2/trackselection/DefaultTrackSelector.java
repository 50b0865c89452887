package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.2's DefaultTrackSelector: the stand-in player selects no tracks.
 */
public final class DefaultTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
