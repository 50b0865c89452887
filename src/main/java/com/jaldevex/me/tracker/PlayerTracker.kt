/*
 * Reports the playback lifecycle of one media item to WMTracker as start, pause, resume and end
 * events. Callers pass positions in milliseconds. Events carry them as whole seconds, and elapsed
 * times come from System.currentTimeMillis. The fields act as shared state between calls. The
 * pause timestamp links pause to the next resume, and the latest start time and position feed the
 * duration sent by end. The Long.MIN_VALUE and Long.MAX_VALUE values mark timestamps that are not
 * set.
 */
package com.jaldevex.me.tracker

import com.jaldevex.me.tracker.data.EVENT_PLAYBACK_END
import com.jaldevex.me.tracker.data.EVENT_PLAYBACK_PAUSE
import com.jaldevex.me.tracker.data.EVENT_PLAYBACK_RESUME
import com.jaldevex.me.tracker.data.EVENT_PLAYBACK_START
import com.jaldevex.me.tracker.data.Event

//Track audio / video
class PlayerTracker(mediaId: String, ticket: String?, bitrate: String?) {

    val mMediaId = mediaId
    /**
     * A null ticket or bitrate is stored as "unknown", so both fields always hold a string.
     */
    val mTicket: String = if (ticket != null){
        ticket!!
    }
    else {
       "unknown"
    }
    val mBitrate: String = if (bitrate != null){
        bitrate!!
    }
    else {
        "unknown"
    }
    /**
     * Stays true only until the first start call, so later starts just move the reference point.
     */
    var mIsFirstStart = true
    var mPlayPauseStart = Long.MIN_VALUE
    var mPlayPauseEnd = Long.MAX_VALUE
    var mPlayStartTime = Long.MIN_VALUE
    var mPlayEndTime = Long.MAX_VALUE
    var mPlayStartPosition = Long.MIN_VALUE
    var mPlayEndPosition = Long.MAX_VALUE

    fun start(positionInMills: Long) {
        // Each start call, including later ones, resets the point from which end measures.
        mPlayStartPosition = positionInMills
        mPlayStartTime = System.currentTimeMillis()

        //Only the first start is reported
        if (mIsFirstStart) {
            WMTracker.send(
                Event.PlayBuilder(EVENT_PLAYBACK_START, mMediaId, mBitrate, null, null, null, null, "1", null, null, null, null, null)
                    .build()
            )
            mIsFirstStart = false
        }
    }

    /**
     * Integer division truncates the position, so 65,999 ms is sent as "65".
     */
    fun pause(positionInMills: Long) {
        WMTracker.send(
            Event.PlayBuilder(
                EVENT_PLAYBACK_PAUSE,
                mMediaId,
                null,
                (positionInMills / 1000).toString(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ).build()
        )
        // The pause is stamped after sending, and resume measures from this moment.
        mPlayPauseStart = System.currentTimeMillis()
    }

    fun resume(positionInMills: Long) {
        mPlayPauseEnd = System.currentTimeMillis()
        // Without a prior pause, mPlayPauseStart is Long.MIN_VALUE, so now minus it overflows to a
        // negative value. The check below then sends nothing.
        val pausedMs = mPlayPauseEnd - mPlayPauseStart
        // A zero-length pause is also skipped.
        if (pausedMs > 0) {
            WMTracker.send(
                Event.PlayBuilder(
                    EVENT_PLAYBACK_RESUME,
                    mMediaId,
                    null,
                    (positionInMills / 1000).toString(),
                    pausedMs.toString(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ).build()
            )
            // Resetting both stamps makes a second resume without a new pause fall into the
            // overflow case and be skipped.
            mPlayPauseEnd = Long.MAX_VALUE
            mPlayPauseStart = Long.MIN_VALUE
        }
    }

    fun end(positionInMills: Long) {

        //Record end position and time
        mPlayEndPosition = positionInMills
        mPlayEndTime = System.currentTimeMillis()

        // The sent duration is the smaller of position advance and wall-clock time since start.
        // For example, a move from 10,000 to 70,000 ms over 45 s of real time gives 45,000 ms,
        // sent as "45".
        var play_duration = (mPlayEndPosition - mPlayStartPosition)
            .coerceAtMost(mPlayEndTime - mPlayStartTime)

        val duration = (play_duration / 1000).toString()
        WMTracker.send(
            Event.PlayBuilder(
                EVENT_PLAYBACK_END,
                mMediaId,
                null,
                null,
                duration,
                mTicket,
                null,
                "1",
                null,
                null,
                null,
                null,
                null
            ).build()
        )
    }

}
