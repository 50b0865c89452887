package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r2.2's MediaSource: the player hands it to a loading thread, where it
 * reads its media whole and tells what it found. Nothing is decoded.
 */
public interface MediaSource {

    Info load(LoadListener listener) throws IOException;

    interface LoadListener {
        void onLoadProgress(long bytesLoaded, long bytesTotal);
    }

    /**
     * What a load found: the duration (C.TIME_UNSET when the media does not tell it, as for a
     * stream), the picture size (0 when unknown) and whether the player loops it.
     */
    final class Info {
        public long durationMs;
        public int width;
        public int height;
        public boolean loop;
    }
}
