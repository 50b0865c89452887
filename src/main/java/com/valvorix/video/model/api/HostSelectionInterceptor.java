/*
 * Rewrites each outgoing request's scheme, host and port to the base URL that a BaseUrlProvider
 * picks from its path, method and "appid" query parameter, and adds the stored user token as the
 * X-USERTOKEN header. Only one instance is built; later getInstance calls return it and ignore
 * their arguments. setChangeBaseUrl(false) suppresses the rewrite for the next intercepted request
 * only, since intercept sets the flag back to true on every pass.
 */
package com.valvorix.video.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.data.UserRepository;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class HostSelectionInterceptor implements Interceptor {

    private final Context mContext;

    private boolean mChangeBaseUrl = true;

    private static HostSelectionInterceptor INSTANCE;

    public static synchronized HostSelectionInterceptor getInstance(Context context, BaseUrlProvider baseUrlProvider) {
        if (INSTANCE == null) {
            INSTANCE = new HostSelectionInterceptor(context, baseUrlProvider);
        }
        return INSTANCE;
    }

    private final BaseUrlProvider mBaseUrlProvider;

    private HostSelectionInterceptor(Context context, BaseUrlProvider baseUrlProvider) {
        mContext = context;
        mBaseUrlProvider = baseUrlProvider;
    }

    public void setChangeBaseUrl(boolean changeBaseUrl) {
        mChangeBaseUrl = changeBaseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mBaseUrlProvider != null && mChangeBaseUrl) {
            // Decide which base url should be used to send request.
            HttpUrl url = request.url();
            String method = request.method();
            String appId = url.queryParameter("appid");
            final String newUrl = mBaseUrlProvider.provideBaseUrlBasedOn(url, method, appId);

            Timber.d("new base url %s", newUrl);

            // An empty or null choice leaves the request as it was, without the token header. Only
            // the scheme, host and port come from the chosen base, so the original path and query
            // string are kept.
            if (!TextUtils.isEmpty(newUrl)) {
                HttpUrl newHttpUrl = HttpUrl.parse(newUrl);
                HttpUrl url1 = url.newBuilder()
                        .scheme(newHttpUrl.scheme())
                        .host(newHttpUrl.host())
                        .port(newHttpUrl.port())
                        .build();

                String token = UserRepository.getUserToken(mContext);
                // A missing or empty token is sent as a single space instead of leaving the header
                // out.
                request = request.newBuilder()
                        .url(url1)
                        .header("X-USERTOKEN", TextUtils.isEmpty(token) ? " " : token)
                        .build();
            }
        }
        mChangeBaseUrl = true;
        return chain.proceed(request);
    }


    public interface BaseUrlProvider {
        /**
         * Providing base url based on url and http method.
         */
        String provideBaseUrlBasedOn(HttpUrl url, String method, String appId);
    }
}
