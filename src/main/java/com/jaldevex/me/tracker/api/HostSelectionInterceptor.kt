/*
 * Rewrites each outgoing request's scheme, host and port to those parsed from mBaseUrl while
 * keeping its path and query, so one client can reach another server by changing this field.
 */
package com.jaldevex.me.tracker.api

import android.text.TextUtils
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor(var mBaseUrl:String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A blank value fails the call with an IOException before any network work starts.
        if (TextUtils.isEmpty(mBaseUrl)) {
            throw IOException("Invalidate base url: $mBaseUrl")
        }
        //3. 替换baseUrl
        val newUrl = HttpUrl.parse(mBaseUrl)
        val url = request.url()
                .newBuilder()
                .scheme(newUrl?.scheme())
                .host(newUrl?.host())
                .port(newUrl?.port() ?: 0)
                .build()
        //4. 生成新的Request
        request = request.newBuilder().url(url).build()
        return chain.proceed(request)
    }

}
