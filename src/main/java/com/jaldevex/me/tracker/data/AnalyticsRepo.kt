/*
 * Sends tracking events on one background thread, setting the shared HostSelectionInterceptor's
 * base URL just before each call executes. sendEventUsingDynamicUrl posts install fields to a host
 * chosen by the caller. sendCommonEvent signs and repacks a generic event map, then sends it to
 * WMTracker.mBaseUrl. Responses and errors are only logged and never returned to the caller.
 */
package com.jaldevex.me.tracker.data

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.jaldevex.me.commons.util.Md5Util
import com.jaldevex.me.tracker.WMTracker
import com.jaldevex.me.tracker.api.HostSelectionInterceptor
import com.jaldevex.me.tracker.api.TrackingApi
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executors

internal class AnalyticsRepo(
    private val mApiService: TrackingApi,
    private val mHostSelectionInterceptor: HostSelectionInterceptor
) : AnaylyticsDS{

    override fun sendEventUsingDynamicUrl(
        baseUrl: String,
        fields: Map<String, String>
    ) {
        withBaseUrl(mApiService.submitAppAdInstall(fields), baseUrl)
    }

    private val mSendExecutor = Executors.newSingleThreadExecutor()

    /**
     * The interceptor is shared and reads mBaseUrl when the call executes, not when it is
     * enqueued. Calls run one at a time, so each one uses the value set for it.
     */
    private fun withBaseUrl(request:Call<ResponseBody>,baseUrl: String){
        mSendExecutor.execute {
            mHostSelectionInterceptor.mBaseUrl = baseUrl
            try {
                val response: Response<ResponseBody>? = request.execute()
                Log.d("WMTracker","response $response")
            } catch (t: Throwable) {
                Log.d("WMTracker","error $t")
            }
        }
    }

    /**
     * With appsecret S, appkey K, event E and timestamp T, the signed string is S + "appkey" + K +
     * "event" + E + "timestamp" + T. A missing entry is written as the text null.
     */
    override fun sendCommonEvent(map:HashMap<String,String>) {
        val secret = map["appsecret"]
        // The secret only feeds the signature and is removed so it is not sent.
        map.remove("appsecret")
        val signature = secret + "appkey"+ map["appkey"] +"event" + map["event"] + "timestamp" + map["timestamp"]
        map["signature"] = Md5Util.md5(signature)
        val fixedMap: MutableMap<String,String> = mutableMapOf()
        // Any key other than these five moves into fixedMap. For example, a map holding appkey,
        // event, timestamp, signature, uid and pagecode leaves only pagecode.
        for ((key,value) in map) {
            if (TextUtils.equals("appkey",key)||
                TextUtils.equals("event",key)||
                TextUtils.equals("timestamp",key)||
                TextUtils.equals("signature",key)||
                TextUtils.equals("uid",key))
                    continue
            fixedMap[key] = value
        }
        // Removal happens in a second pass so map is not changed while it is being iterated.
        for ((key,_) in fixedMap){
            map.remove(key)
        }
        // The extra fields travel as a single JSON string under data, next to the five top-level
        // keys.
        map["data"] = Gson().toJson(fixedMap)
        val request = mApiService.submitNewAppEvent(map)
        // The !! throws on the caller's thread when WMTracker.mBaseUrl is null, before anything is
        // queued.
        withBaseUrl(request, WMTracker.mBaseUrl!!)
    }
}
