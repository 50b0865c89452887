package com.valvorix.video.util.analytics;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Times every API call and reports it as a "timings" event: the path as label, the milliseconds
 * as value.
 */
public class AppTimingsInterceptor implements Interceptor {

    private final Context mContext;

    public AppTimingsInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long tookMs = System.currentTimeMillis() - start;
        Timber.d("%s %s took %d ms", request.method(), request.url(), tookMs);
        WMAnalytics.trackWithGA(mContext, "timings", "api_timing", request.url().encodedPath(), tookMs);
        return response;
    }
}
