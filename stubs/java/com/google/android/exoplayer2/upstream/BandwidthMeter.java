package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.2's BandwidthMeter: an estimate of the bitrate of recent transfers.
 */
public interface BandwidthMeter {
    long NO_ESTIMATE = -1;

    long getBitrateEstimate();

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}
