/*
 * Builds property maps for tracking events. EventBuilder starts a HashMap holding the event name
 * under "event", and each subclass's init then adds its own fixed keys, turning null arguments
 * into defaults from EventKt. The base init runs first, so a subclass key could replace it, and
 * addCustomProperty can overwrite any key afterward. build returns the same mutable map rather
 * than a copy, so later builder calls still change it. That map is a HashMap, matching
 * sendCommonEvent's parameter type.
 */
package com.jaldevex.me.tracker.data

import androidx.annotation.NonNull

class Event {

    /**
     * open lets the builders below extend it, and it also works alone for events that carry only
     * custom properties.
     */
    open class EventBuilder(eventName: String){
        val mEventProperties = HashMap<String,String>()
        init {
            mEventProperties["event"] = eventName
        }

        /**
         * apply returns the builder so calls chain, and a repeated key replaces the earlier value.
         */
        fun addCustomProperty(@NonNull key:String,@NonNull value:String) = apply {
            mEventProperties.put(key,value)
        }

        fun build() = mEventProperties
    }


    /**
     * Defaults and the ?: fallbacks agree, so leaving out an argument and passing null store the
     * same value. For example, result = null stores "s".
     */
    class PageBuilder(
        eventName:String,
        pageCode:String? = DEFAULT_NULL_VALUE,
        prevCode:String? = DEFAULT_NULL_VALUE,
        durationInSecs:String? = DEFAULT_NULL_VALUE,
        result:String? = VALUE_RESULT_SUCCESS,
        areaCode:String? = DEFAULT_NULL_VALUE
    ): EventBuilder(eventName) {
        init {
            mEventProperties.put("pagecode", pageCode ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("prevcode", prevCode ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("dur", durationInSecs ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("area", areaCode ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("result", result ?: VALUE_RESULT_SUCCESS)
        }
    }

    /**
     * code is non-null and stored as given. online is "1" when left out but "" when passed as
     * null, unlike the other fields, where both cases match.
     */
    class PlayBuilder(
        eventName: String,
        code: String,
        bitrate: String? = DEFAULT_NULL_VALUE,
        positionInSecs: String? = DEFAULT_NULL_VALUE,
        duration: String? = DEFAULT_NULL_VALUE,
        ticket: String? = DEFAULT_NULL_VALUE,
        rCode: String? = DEFAULT_NULL_VALUE,
        online: String? = "1",
        prevBitrate: String? = DEFAULT_NULL_VALUE,
        nextBitrate: String? = DEFAULT_NULL_VALUE,
        errorcode:String? = DEFAULT_NULL_VALUE,
        playurl:String? = DEFAULT_NULL_VALUE,
        playerrorcode:String? = DEFAULT_NULL_VALUE
        ): EventBuilder(eventName) {
        init {
            mEventProperties.put("code", code) // 节目code
            mEventProperties.put("bitrate", bitrate ?: DEFAULT_NULL_VALUE) // 请求播放的码率
            mEventProperties.put("pos", positionInSecs ?: DEFAULT_NULL_VALUE) // 播放位置时间
            mEventProperties.put("dur", duration ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("ticket", ticket ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("rCode", rCode ?: DEFAULT_NULL_VALUE) // CDN返回的错误码
            mEventProperties.put("online", online ?: DEFAULT_NULL_VALUE) // 是否在线
            mEventProperties.put("prevbr", prevBitrate ?:  DEFAULT_NULL_VALUE) // 切换码率event切换前的码率值
            mEventProperties.put("nextbr", nextBitrate ?: DEFAULT_NULL_VALUE) // 切换码率event切换后的码率值
            mEventProperties.put("errorcode", errorcode ?: DEFAULT_NULL_VALUE) // 播放错误的错误码
            mEventProperties.put("playurl", playurl ?: DEFAULT_NULL_VALUE) // 播放地址
            mEventProperties.put("playerrorcode", playerrorcode ?: DEFAULT_NULL_VALUE) // 播放器报出的错误
        }
    }

    /**
     * ticket has no default and must be passed. A null ticket is stored as DEFAULT_UNKOWN rather
     * than the empty default, and a null size is stored as "0".
     */
    class DownloadBuilder(
        eventName:String,
        code:String,
        bitrate: String? = DEFAULT_NULL_VALUE,
        ticket: String?,
        downloadSize: String? = DEFAULT_NULL_VALUE,
        failureInfo: String? = DEFAULT_NULL_VALUE,
        result: String? = DEFAULT_NULL_VALUE
    ): EventBuilder(eventName) {
        init {
            mEventProperties.put("code", code)
            mEventProperties.put("bitrate", bitrate ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("size", downloadSize ?: "0")
            mEventProperties.put("info", failureInfo ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("result", result ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("ticket", ticket ?: DEFAULT_UNKOWN)
        }

    }

    /**
     * The code argument is stored under programcode, not code.
     */
    class NotificationBuilder(
        eventName: String,
        code: String?,
        pageCode: String?
    ): EventBuilder(eventName){
        init {
            mEventProperties.put("programcode", code ?: DEFAULT_NULL_VALUE)
            mEventProperties.put("pagecode", pageCode ?: DEFAULT_NULL_VALUE)
        }
    }
}
