/*
 * Declares the tracking endpoints. Two are form-encoded POSTs that send their map as the request
 * body, and one is a GET that sends its map as query parameters.
 */
package com.jaldevex.me.tracker.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface TrackingApi {

    @FormUrlEncoded
    @POST("api/ad/install")
    fun submitAppAdInstall(@FieldMap fields: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("api/analytics/event")
    fun submitAppEvent(@FieldMap fields: Map<String, String>): Call<ResponseBody>

    /**
     * The leading slash makes this path resolve from the host root rather than under the base
     * URL's path.
     */
    @GET("/data/report")
    fun submitNewAppEvent(@QueryMap fields: Map<String,String>) : Call<ResponseBody>

}
