/*
 * Interceptor that forwards each request to the chain unchanged and returns the chain's response.
 */
package com.valvorix.video.model.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CachingControlInterceptor implements Interceptor {
    private final Context mContext;

    private CachingControlInterceptor(Context context) {
        mContext = context;
    }

    /**
     * Builds a new instance on every call, so no instance is shared between callers.
     */
    public static CachingControlInterceptor getInstance(Context context) {
        return new CachingControlInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }


}
