/*
 * Contract for sending tracking events, either to an explicit host or as a signed common event.
 */
package com.jaldevex.me.tracker.data

import retrofit2.http.FieldMap

interface AnaylyticsDS {

    fun sendEventUsingDynamicUrl(
        baseUrl:String,
        @FieldMap fields:Map<String,String>)

    fun sendCommonEvent(map:HashMap<String,String>)
}
