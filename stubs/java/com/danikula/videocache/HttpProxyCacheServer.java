package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (no registry serves the library). The
 * project's code only builds it through the Builder and asks it for nothing, so it only keeps its
 * cache folder and size limit.
 */
public class HttpProxyCacheServer {

    private final File mCacheRoot;
    private final long mMaxCacheSize;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        mCacheRoot = cacheRoot;
        mMaxCacheSize = maxCacheSize;
    }

    public static final class Builder {

        private final File mCacheRoot;
        private long mMaxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            mCacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            mMaxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(mCacheRoot, mMaxCacheSize);
        }
    }
}
