/*
 * Builds a Retrofit TrackingApi whose OkHttp client runs every request through a new
 * HostSelectionInterceptor seeded with baseUrl, and keeps that interceptor in mHostSelector so
 * callers can retarget the host later. Each call replaces mHostSelector, so it holds only the most
 * recently built service's interceptor, and reading it before the first call throws because it is
 * lateinit.
 */
package com.jaldevex.me.tracker.api

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {
    lateinit var mHostSelector : HostSelectionInterceptor
        private set
    fun getTrackingApiService(baseUrl:String) : TrackingApi {
        val logging =
            HttpLoggingInterceptor()
        // The logging interceptor is attached but set to NONE, so nothing is logged until this
        // level is raised.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE)
        val okHttpClient =
            OkHttpClient.Builder()
        mHostSelector =
            HostSelectionInterceptor(
                baseUrl
            )
        // Application interceptors run in the order added, so the host rewrite sees the URL
        // Retrofit built from baseUrl.
        okHttpClient.addInterceptor(logging).addInterceptor(mHostSelector).retryOnConnectionFailure(true)
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
        val gson = GsonBuilder().create()
        val retrofit: Retrofit =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient.build())
                .baseUrl(baseUrl)
                .build()
        return retrofit.create(TrackingApi::class.java)
    }
}
