/*
 * Lazily builds one process-wide ExoPlayer SimpleCache in a media_cache folder under the app cache
 * directory. It evicts the least recently used entries once the total passes 300 MB (300 * 1024 *
 * 1024 bytes).
 */
package com.jaldevex.me.player;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class CacheFactory {
    private static Cache cache;

    /**
     * The method is synchronized, so concurrent first calls create only one SimpleCache. Later
     * calls return that instance whatever context they pass.
     */
    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), "media_cache"),
                    new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024)
            );
        }
        return cache;
    }
}
