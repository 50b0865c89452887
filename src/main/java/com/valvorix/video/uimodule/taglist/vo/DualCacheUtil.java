/*
 * Keeps a process-wide cache of follow relations in a DualCache that stores strings in RAM and on
 * disk through Gson. Entries are keyed by the lowercased follower and followed user ids.
 * getInstance creates the single instance on first use. cacheFollow, putFollow, getFollow and
 * deleteFollow all build the key the same way, and a stored value equal to DEFAULT_LIKED marks a
 * follow.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;

import java.io.File;

import timber.log.Timber;

/**
 * DualCache utils,to cache something you like.
 */
public class DualCacheUtil {
    public static final String DEFAULT_LIKED = "1";
    private static String CACHE_FILE_PREFIX = "dualcache";
    public static final String DEFAULT_COMMENT = "c";
    public static final String DEFAULT_VIDEO = "v";
    private static DualCacheUtil sInstance = null;
    public static final String CACHE_NAME = "wise_like";
    /**
     * Passed to the Builder and appended to the disk folder name, so a different version uses a
     * different folder.
     */
    private static final int CACHE_VERSION = 1;
    private static final int RAM_MAX_SIZE = 50;
    private static final int DISK_MAX_SIZE = 100;
    private DualCache mCache;

    private DualCacheUtil(Context context) {
        JsonSerializer<String> serializer = new JsonSerializer<>(String.class);

        mCache = new Builder<String>(CACHE_NAME, CACHE_VERSION)
                .enableLog()
                .useSerializerInRam(RAM_MAX_SIZE, serializer)
                .useSerializerInDisk(DISK_MAX_SIZE, getCacheFile(context), serializer)
                .build();
    }

    public static DualCacheUtil getInstance(Context context) {
        // The context from the first call decides the disk folder, and contexts passed in later
        // calls are ignored.
        if (sInstance == null) {
            sInstance = new DualCacheUtil(context);
        }
        return sInstance;
    }

    public DualCache getCache() {
        return mCache;
    }

    private File getCacheFile(Context context) {
        return getDefaultDiskCacheFolder(context);
    }

    private File getDefaultDiskCacheFolder( Context context ) {
        // The folder sits under the app's external cache directory and is named by the prefix
        // followed by the version.
        return new File(context.getExternalCacheDir().getPath() + File.separator +
                CACHE_FILE_PREFIX + CACHE_VERSION);
    }

    public void cacheFollow( Context context, String followToId,
            @SubscribeAction int subscribe,
            boolean isFollowSuccess ) {
        // Only successful follow changes touch the cache: SUBSCRIBE adds the entry, any other
        // value removes it. A cached global user must exist.
        if (isFollowSuccess) {
            if (subscribe == SubscribeAction.SUBSCRIBE) {
                this.putFollow(
                        UserRepository.getGlobalCachedUser(context).getUserId().toLowerCase(),
                        followToId.toLowerCase());
            } else {
                this.deleteFollow(
                        UserRepository.getGlobalCachedUser(context).getUserId().toLowerCase(),
                        followToId.toLowerCase());
            }
        }
    }

    public void putFollow( String userId, String followToId ) {
        if (mCache == null) {
            return;
        }
        Timber.w("putfollow " + userId + "," + followToId);
        // Both ids are lowercased, so ids that differ only in case share one entry. The value is
        // stored as a String to match the String serializer.
        String key = StringUtil.add(userId.toLowerCase(), followToId.toLowerCase());
        mCache.put(key, String.valueOf(DEFAULT_LIKED));
    }

    public boolean getFollow( String userId, String followToId ) {
        if (mCache == null) {
            return false;
        }
        String key = StringUtil.add(userId.toLowerCase(), followToId.toLowerCase());
        Object o = mCache.get(key);
        if (o != null) {
            Timber.w("getFollow " + StringUtil.add(userId.toLowerCase(), followToId.toLowerCase())
                    + " result : " + o.toString());
            // Only a value equal to DEFAULT_LIKED counts as followed. A missing entry or a null
            // cache returns false.
            return TextUtils.equals(String.valueOf(DEFAULT_LIKED), (String) o);
        }
        return false;
    }

    public void deleteFollow( String userId, String followToId ) {
        String key = StringUtil.add(userId.toLowerCase(), followToId.toLowerCase());
        mCache.delete(key);
    }

    /**
     * Converts cache values to and from JSON with Gson. Any Gson failure is printed and rethrown
     * as IllegalStateException.
     */
    private class JsonSerializer<T> implements CacheSerializer<T> {
        private final Class<T> clazz;
        private final Gson mGson;

        JsonSerializer( Class<T> clazz ) {
            this.clazz = clazz;
            mGson = new Gson();
        }

        @Override
        public T fromString( String string ) {
            try {
                return mGson.fromJson(string, clazz);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        }

        @Override
        public String toString( T object ) {
            try {
                return mGson.toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        }
    }

}
