package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;

/**
 * Stand-in for ExoPlayer r2.2's DefaultSsChunkSource: the stand-in player reads no chunks.
 */
public class DefaultSsChunkSource implements SsChunkSource {

    /**
     * Keeps none of its arguments, so the data source the factory creates goes unused; ExoPlayer's
     * reads chunks through it.
     */
    public DefaultSsChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
                                int elementIndex, TrackSelection trackSelection, DataSource dataSource,
                                TrackEncryptionBox[] trackEncryptionBoxes) {
    }

    public static final class Factory implements SsChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower,
                                               SsManifest manifest, int elementIndex, TrackSelection trackSelection,
                                               TrackEncryptionBox[] trackEncryptionBoxes) {
            return new DefaultSsChunkSource(manifestLoaderErrorThrower, manifest, elementIndex,
                    trackSelection, dataSourceFactory.createDataSource(), trackEncryptionBoxes);
        }
    }
}
