/*
 * Builds SmoothStreaming chunk sources whose data source carries a fixed set of HTTP request
 * headers. Each createChunkSource call asks the wrapped factory for a fresh DataSource, copies the
 * stored headers onto it when it is an HttpDataSource, and passes it to DefaultSsChunkSource.
 * Headers are applied only when a chunk source is created, so requestProperty must be called
 * before the player asks for chunk sources.
 */
package com.qualevia.watchme.player;

import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SsChunkSourceFactoryImpl implements SsChunkSource.Factory {

    private DataSource.Factory dataSourceFactory;

    private Map<String, String> mHeader;

    public SsChunkSourceFactoryImpl(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public SsChunkSourceFactoryImpl requestProperty(Map<String, String> header) {
        // The map is copied, so later changes to the caller's map have no effect; passing null
        // makes the HashMap constructor throw NullPointerException.
        mHeader = new HashMap<>(header);
        return this;
    }

    @Override
    public SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower,
                                           SsManifest manifest,
                                           int elementIndex,
                                           TrackSelection trackSelection,
                                           TrackEncryptionBox[] trackEncryptionBoxes) {
        DataSource dataSource = dataSourceFactory.createDataSource();
        // Data sources that are not HTTP are used as they are, and a null or empty header map
        // leaves the HTTP source untouched.
        if (dataSource instanceof HttpDataSource) {
            if (mHeader != null && !mHeader.isEmpty()) {
                Set<String> keys = mHeader.keySet();
                for (String key : keys) {
                    ((HttpDataSource) dataSource).setRequestProperty(key, mHeader.get(key));
                }
            }
        }
        return new DefaultSsChunkSource(manifestLoaderErrorThrower, manifest, elementIndex, trackSelection, dataSource, trackEncryptionBoxes);
    }

}
