/*
 * A process-wide static holder sends analytics events. init stores app identity and user values
 * and builds the AnalyticsRepo. Both send overloads then write default keys into the caller's map
 * and pass it to that repo. Until init has run, the repo is null and both sends silently drop
 * events.
 */
package com.jaldevex.me.tracker

import com.jaldevex.me.tracker.api.ServiceGenerator
import com.jaldevex.me.tracker.data.AnalyticsRepo
import timber.log.Timber

class WMTracker {

    companion object {

        /**
         * Java callers see a static getter, and only init can change the value.
         */
        @JvmStatic
        var mBaseUrl:String? = null
            private set
        private lateinit var mAppVersion: String
        private lateinit var mIpAddress: String
        private lateinit var mAppId: String
        private lateinit var mAppSecret: String
        private var mUserId: String? = null
        private var mUserToken: String? = null
        /**
         * This stays null until init runs, and each send checks it first.
         */
        private var mAnalyticsRepo: AnalyticsRepo? = null

        /* common */
        @JvmStatic
        fun init(
            baseUrl: String,
            appVersion: String,
            usertoken: String?,
            ipAddress: String = "",
            appId: String,
            appsecret: String,
            userId:String?
        ) {
            mBaseUrl = baseUrl
            mAppVersion = appVersion
            mUserToken = usertoken
            mIpAddress = ipAddress
            mAppId = appId
            mAppSecret = appsecret

            if(mBaseUrl != null) {
                mAnalyticsRepo =
                    AnalyticsRepo(ServiceGenerator.getTrackingApiService(mBaseUrl ?: ""), ServiceGenerator.mHostSelector)
            }
            mUserId = userId
        }

        @JvmStatic
        fun send(map:HashMap<String,String>) {
            // The log shows only the caller's keys, because the defaults are added afterwards.
            Timber.d("values "+ map)
            // TODO : Need to check for userToken if the api is secured

                mAnalyticsRepo?.let { prefixDefParams(it, map, AnalyticsRepo::sendCommonEvent) }

        }

        /**
         * The caller's map is modified in place, and defaults overwrite any keys with the same
         * names. The repo method comes in as an extension function, so the caller picks the
         * endpoint.
         */
        private fun prefixDefParams(
            analyticsRepo: AnalyticsRepo,
            params: HashMap<String, String>,
            send: AnalyticsRepo.(HashMap<String, String>) -> Unit
        ) {
            params["ip"] = mIpAddress
            params["os"] = "Android" + android.os.Build.VERSION.SDK_INT.toString()
            params["ver"] = mAppVersion
            params["uid"] = mUserId ?: ""
            // A missing token is sent as the literal "null", while a missing uid is sent as an
            // empty string.
            params["token"] = mUserToken ?: "null"
            params["appkey"] = mAppId
            params["appsecret"] = mAppSecret
            // The timestamp is whole seconds since the epoch.
            params["timestamp"] = "" + System.currentTimeMillis()/1000
            analyticsRepo.send(params)
        }

        /* User  */
        @JvmStatic
        fun send(baseUrl: String?, fields: HashMap<String,String>) {
            // Returns before the fields map is touched.
            if (baseUrl.isNullOrEmpty()) {
                return
            }
            // TODO : Need to check for userToken if the api is secured

                mAnalyticsRepo?.let {
                    // Same default keys as prefixDefParams, but no appsecret: nothing here signs
                    // with it, and the URL may be anyone's. Keep both lists in step.
                    fields["ip"] = mIpAddress
                    fields["os"] = "Android" + android.os.Build.VERSION.SDK_INT.toString()
                    fields["ver"] = mAppVersion
                    fields["uid"] = mUserId ?: ""
                    fields["token"] = mUserToken ?: "null"
                    fields["appkey"] = mAppId
                    fields["timestamp"] = "" + System.currentTimeMillis()/1000
                    // Posts to the given URL instead of the one passed to init.
                    it.sendEventUsingDynamicUrl(baseUrl, fields)
                }
        }
    }

}
