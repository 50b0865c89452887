package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r2.2's SsMediaSource: loads the manifest; its duration stays unknown, so
 * it plays like a stream.
 */
public final class SsMediaSource implements MediaSource {
    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;

    /**
     * Ignores the chunk factory, handler and listener; ExoPlayer builds chunk sources with that
     * factory and reports events to the listener.
     */
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         AdaptiveMediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    public Info load(LoadListener listener) throws IOException {
        return ExtractorMediaSource.loadWhole(manifestDataSourceFactory, manifestUri, listener);
    }
}
