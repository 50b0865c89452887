/*
 * Keeps up to 30 objects in one process-wide least-recently-used map keyed by string, so the
 * oldest-used entry is dropped when a new one overflows it; callers put and remove entries
 * directly and read them back as a one-item Observable.
 */
package com.valvorix.video.model.data.ram;

import android.util.LruCache;

import rx.Observable;

import timber.log.Timber;

public class RamCache {
    private static final int MAX_CACHE_SIZE = 30;
    private static final LruCache<String, Object> RAMCACHE = new LruCache<>(MAX_CACHE_SIZE);

    private RamCache() {
    }

    public static void put(String key, Object value) {
        RAMCACHE.put(key, value);
    }

    public static <T> Observable<T> getCache(String key) {
        Timber.d("key %s, cache %s", key, RAMCACHE);
        // The cast is unchecked, so a wrong type only fails where the subscriber uses the value;
        // on a miss the stream emits null.
        return Observable.just((T) RAMCACHE.get(key))
                .doOnNext(o -> Timber.d("from ram cache %s", o));
    }

    public static void remove(String key) {
        RAMCACHE.remove(key);
    }
}
