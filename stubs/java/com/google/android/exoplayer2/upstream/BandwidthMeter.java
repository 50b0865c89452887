package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.2's BandwidthMeter: a meter of the bitrate of transfers.
 */
public interface BandwidthMeter {

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}
