/*
 * Declares no chunk-loading methods, unlike ExoPlayer's, which extends ChunkSource.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;

/**
 * Stand-in for ExoPlayer r2.2's SsChunkSource and its factory.
 */
public interface SsChunkSource {

    interface Factory {
        SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower,
                                        SsManifest manifest, int elementIndex, TrackSelection trackSelection,
                                        TrackEncryptionBox[] trackEncryptionBoxes);
    }
}
