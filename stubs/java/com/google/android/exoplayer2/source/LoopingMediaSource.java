package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r2.2's LoopingMediaSource: the child's media, played over and over.
 */
public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public Info load(LoadListener listener) throws IOException {
        Info info = childSource.load(listener);
        info.loop = true;
        return info;
    }
}
