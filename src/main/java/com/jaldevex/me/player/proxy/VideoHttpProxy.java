/*
 * Lazily builds one shared HttpProxyCacheServer with a 100 MB cache limit and hands the same
 * instance back on every later call.
 */
package com.jaldevex.me.player.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Http proxy helper
 */
public class VideoHttpProxy {

    private static HttpProxyCacheServer sInstance;

    /**
     * Get proxy server instance
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The static instance is built from the application context, so it never keeps an Activity
        // alive.
        Context applicationContext = context.getApplicationContext();
        return sInstance == null ? (sInstance = new HttpProxyCacheServer.Builder(applicationContext)
                .maxCacheSize(1024 * 1024 * 100) //缓存100m
                .build()) : sInstance;
    }
}
