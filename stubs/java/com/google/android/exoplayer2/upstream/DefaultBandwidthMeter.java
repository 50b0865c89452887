package com.google.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Stand-in for ExoPlayer r2.2's DefaultBandwidthMeter: measures each transfer and keeps the last
 * bitrate (bits per second); the listener hears of every finished transfer on the handler.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
    private final Handler eventHandler;
    private final EventListener eventListener;
    private long startMs;
    private long bytes;
    private long bitrateEstimate = -1;

    public DefaultBandwidthMeter() {
        this(null, null);
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        startMs = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        final int elapsedMs = (int) (SystemClock.elapsedRealtime() - startMs);
        final long sampleBytes = bytes;
        if (elapsedMs > 0) {
            // ExoPlayer estimates from a sliding percentile over past samples; this stub keeps
            // only the latest sample's bitrate.
            bitrateEstimate = sampleBytes * 8000 / elapsedMs;
        }
        final long bitrate = bitrateEstimate;
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onBandwidthSample(elapsedMs, sampleBytes, bitrate));
        }
    }
}
