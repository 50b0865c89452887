/*
 * Turns EasyVideoPlayer callbacks into analytics: play start, resume, pause, bitrate switch, error
 * and end events go to WMAnalytics, and user actions such as fullscreen, seeking and subtitle
 * changes become GA events. setRelatedMediaInfo must supply a video before onPreparing, which
 * throws otherwise. Watched time is kept in milliseconds: a start stamps mVideoStartTime, and
 * pauses, errors, completion, reset, release and episode switches close that stretch into
 * mWatchedTime and mUncountedWatchedTime, less any buffering reported by onMediaPlayerEvent. The
 * uncounted part is added to a lifetime total in preferences, which sets an active flag once it
 * reaches 15 minutes before a cutoff derived from the stored open date.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.MediaRate;
import com.qualevia.watchme.player.SimpleEasyVideoCallback;
import com.qualevia.watchme.player.annotations.PlayerEvent;
import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Generic event callback for {@link EasyVideoPlayer}
 *
 */
public class BaseEasyVideoEventsCallback extends SimpleEasyVideoCallback {
    /**
     * 15 minutes is 900000 ms; the lifetime watched total must reach this before the active flag
     * is saved.
     */
    public static final long USER_ACTIVE_TIME_THREASHOLD = TimeUnit.MINUTES.toMillis(15);
    /**
     * Error codes for PlayError events; of these, this class sends only PLAY_ERROR, from onError.
     */
    public static final String PLAY_ERROR = "-10002";
    public static final String AUTH_ERROR = "-10001";
    public static final String OTHER_ERROR = "-10004";
    public static final String DETAIL_ERROR = "-10003";

    /**
     * The first complete start after user clicked it
     */
    private boolean mFirstStartClicked;
    /**
     * The video whose playback events are tracked
     */
    private Video mVideo;
    /**
     * Code of mVideo, compared by setRelatedMediaInfo to ignore a repeated call for the same
     * video, and used as the media id in most events.
     */
    private String mVideoId;

    private final Context mContext;
    /**
     * Lazily filled caches: the stored open date and two preference keys, each read from Context
     * on first use.
     */
    private String mAppInstalledTime;
    private String mWatchingTimeKey;
    private String mActiveKey;
    /**
     * Sent with every play event; when it is "0", trackGAEvent appends "_Offline" to GA event
     * names.
     */
    private String mOnline = "1";
    /**
     * Time of the last onError call in seconds, paired with mLastVideoCode to throttle error
     * tracking.
     */
    private long mLastErrortime = 0;
    private String mLastVideoCode = "";


    public BaseEasyVideoEventsCallback(Context appContext) {
        mContext = appContext;
    }

    /**
     * mediaInfo must not be null, since its code is read at once. A video with the same code as
     * the current one is ignored; no timers or counters are reset here.
     */
    public void setRelatedMediaInfo(Video mediaInfo) {
        if (TextUtils.equals(mVideoId, mediaInfo.getCode())) return;
        mVideo = mediaInfo;
        mVideoId = mediaInfo.getCode();
    }

    public void setOnline(String online) {
        mOnline = online;
    }

    @CallSuper
    @Override
    public void onStarted(EasyVideoPlayer player, boolean byUser) {
        Timber.d("onStarted %s", player.getCurrentPosition());
        // track the play start only once, on the first start by the user
        if (!mFirstStartClicked && byUser) {
            Timber.d("onStarted");
            // mPlayStartPosition was set in onPrepared in milliseconds; trackPlayStartEvent
            // divides it by 1000.
            trackPlayStartEvent(mVideoId, getBitrate(player), getTicket(player), mPlayStartPosition);
            mFirstStartClicked = true;
        }
        mVideoStartTime = System.currentTimeMillis();
        Timber.d("video start time %s", mVideoStartTime);
        // A nonzero pause time means addWatchedTime stamped a pause that no end event has cleared,
        // so this start is a resume. For example, a pause at 1000000 and a start at 1045500 give a
        // 45500 ms gap, sent as 45 seconds.
        if (mVideoPauseTime != 0) {
            final long diff = mVideoStartTime - mVideoPauseTime;
            final long timeInSecs = diff / 1000;
            // track event for play resume
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_resume, mVideo.getCode(),
                    timeInSecs);
            WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayResume", mVideoId,
                    null, getPositionInSecs(player) + "", timeInSecs + "",
                    getTicket(player), null, mOnline, null, null, null, null,
                    null)
                    .build());
            // Clearing it keeps the next start from being reported as a resume of the same pause.
            mVideoPauseTime = 0; // reset
        }
    }

    /**
     * Closes the current stretch into mWatchedTime, then adds the time not yet counted to the
     * lifetime total.
     */
    @CallSuper
    @Override
    public void onPaused(EasyVideoPlayer player) {
        Timber.d("onPaused %s", player.getCurrentPosition());
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_pause, mVideo.getCode(),
                getPositionInSecs(player));

        // Stamps mVideoPauseTime, which onStarted needs for the resume gap, and moves the running
        // stretch into the counters.
        addWatchedTime();
        // The current uncounted value is passed before that method sets the field back to 0.
        calculateWatchingTimeWhenNotOnPlay(mUncountedWatchedTime);

        WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayPause", mVideoId,
                getBitrate(player), getPositionInSecs(player) + "", null, getTicket(player),
                null, mOnline, null, null, null, null, null)
                .build());
    }

    /**
     * Closes the running stretch only when mVideoStartTime is set, then clears it, so back-to-back
     * calls such as onReset then onPlayerReleased do not count the same time twice. For example, a
     * start at 10000 and a stop at 70000 add 60000 ms to both counters.
     */
    private void addWatchedTime() {
        mVideoPauseTime = System.currentTimeMillis();
        if (mVideoStartTime != 0) {
            mWatchedTime += (mVideoPauseTime - mVideoStartTime);
            mUncountedWatchedTime += (mVideoPauseTime - mVideoStartTime);
            mVideoStartTime = 0;
        }
    }

    /**
     * Adds videoWatchedTime to the lifetime total once, since mUncountedWatchedTime is zeroed
     * before anything else. After the active flag is saved, later calls only zero the field. When
     * the total first qualifies, the flag is saved instead of the total.
     */
    private void calculateWatchingTimeWhenNotOnPlay(long videoWatchedTime) {
        mUncountedWatchedTime = 0;
        if (mActiveKey == null) {
            mActiveKey = mContext.getString(R.string.pref_key_app_active);
        }
        // ignore if user is active before
        if (PreferenceUtils.getBoolean(mContext, mActiveKey)) {
            return;
        }
        if (mWatchingTimeKey == null) {
            mWatchingTimeKey = mContext.getString(R.string.pref_key_watching_time);
        }
        // An in-memory total of 0 is taken as not loaded yet and is read from preferences.
        if (mWatchedTimeInLifetime == 0){
            mWatchedTimeInLifetime = PreferenceUtils.getLong(mContext, mWatchingTimeKey);
        }
        mWatchedTimeInLifetime += videoWatchedTime;
        if (isActiveFulfilled(mWatchedTimeInLifetime)) {
            Timber.d("track player active event ");
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_15_plus, null, 1);
            PreferenceUtils.saveBooleanConfig(mContext, mActiveKey, true);
        } else {
            // save user watching time
            PreferenceUtils.saveLong(mContext, mWatchingTimeKey, mWatchedTimeInLifetime);
        }
    }

    /**
     * True only while the time that DateTimeUtil derives from the stored open date and 7 days has
     * not passed and the total is at least 900000 ms.
     */
    private boolean isActiveFulfilled(long totalWatchedTime) {
        if (mAppInstalledTime == null) {
            mAppInstalledTime = PreferenceUtils.getString(mContext,
                    mContext.getString(R.string.pref_key_open_date));
        }
        long threatholdDate = DateTimeUtil.getDaysSpanTime(new Date(
                NumberUtil.parseString(mAppInstalledTime)),
                7, false);
        Timber.d("total watching time " + totalWatchedTime);
        return threatholdDate >= System.currentTimeMillis()
                && totalWatchedTime >= USER_ACTIVE_TIME_THREASHOLD;
    }

    /**
     * The category and event arrive as string resources; a value of -1 is sent as 1.
     */
    private void trackGAEvent(@StringRes int category, @StringRes int event,
                                 String what, long value) {
        String eventStr = mContext.getString(event);
        eventStr = TextUtils.equals(mOnline, "0") ? eventStr + "_Offline" : eventStr;
        WMAnalytics.trackWithGA(mContext, mContext.getString(category), eventStr,
                what,
                value == -1 ? 1 : value);
    }

    @CallSuper
    @Override
    public void onPreparing(EasyVideoPlayer player) {
        if (mVideo == null) {
            throw new IllegalStateException("you must call setRelatedMediaInfoFirst() before preparing source");
        }
    }

    @CallSuper
    @Override
    public void onPrepared(EasyVideoPlayer player) {
        mPlayStartPosition = player.getInitialPosition();
        Timber.d("onPlayStartPosition %s", mPlayStartPosition);
    }

    /**
     * startPosition is in milliseconds and is sent in whole seconds, for example 95400 becomes
     * "95".
     */
    public void trackPlayStartEvent(String mediaId, @Nullable String sourceQuality,
                                    @Nullable String sourceTicket, long startPosition) {
        trackPlayStartEvent(mediaId, sourceQuality, sourceTicket, startPosition, mOnline);
    }

    public void trackPlayStartEvent(String mediaId, @Nullable String sourceQuality,
                                    @Nullable String sourceTicket, long startPosition,
                                    String online) {
        WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayS", mediaId,
                sourceQuality, Long.toString(startPosition / 1000),
                "", sourceTicket, "", online, "", "", null, null, null)
                .build());
    }

    /**
     * Unlike the start event, startPosition is sent as given; onError already passes seconds.
     */
    public void trackPlayErrorEvent(String mediaId, @Nullable String bitrate,
                                    @Nullable String sourceTicket, long startPosition,
                                    String errorCode, String playUrl, String errorMsg) {
        trackPlayErrorEvent(mediaId, bitrate, sourceTicket, startPosition, mOnline,
                errorCode, playUrl, errorMsg);
    }

    public void trackPlayErrorEvent(String mediaId, @Nullable String bitrate,
                                    @Nullable String sourceTicket, long startPosition,
                                    String online,
                                    String errorCode, String playUrl, String errorMsg) {
        WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayError", mediaId,
                bitrate, Long.toString(startPosition), "",
                sourceTicket, "", online, "", "",
                errorCode, playUrl, errorMsg)
                .build());
    }

    /**
     * The next three helpers return an empty string when there is no player or no source rate
     * info.
     */
    @NonNull
    private String getBitrate(EasyVideoPlayer player) {
        String bitrate = "";
        if (player == null) {
            return bitrate;
        }
        MediaRate source = player.getSourceRateInfo();
        if (source != null) {
            bitrate = String.valueOf(source.getBitrate());
        }
        return bitrate;
    }

    @NonNull
    private String getPlayurl(EasyVideoPlayer player) {
        String playurl = "";
        if (player == null) {
            return playurl;
        }
        MediaRate source = player.getSourceRateInfo();
        if (source != null) {
            playurl = source.getSourceUrl();
        }
        return playurl;
    }

    @CallSuper
    @Override
    public void onError(EasyVideoPlayer player, Exception e, String errorMsg) {
        // In seconds, to compare with the 60-second throttle window.
        long now = System.currentTimeMillis() / 1000;

        // An error reported while the player is still playing is dropped, with no counters or
        // throttle state changed.
        if (player.isPlaying()) return;
        Timber.d("onError");
        // track the same video's error at most once per minute
        if (now - mLastErrortime > 60 || !mVideoId.equals(mLastVideoCode)) {
            trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_error, mVideoId, getPositionInSecs(player));
            trackPlayErrorEvent(mVideoId, getBitrate(player), getTicket(player), getPositionInSecs(player),
                    PLAY_ERROR, getPlayurl(player), errorMsg);
        }
        // Set on every error, tracked or not, so a run of errors for the same video less than 60
        // seconds apart is tracked only once, at its start.
        mLastErrortime = now;
        mLastVideoCode = mVideoId;
        addWatchedTime();
        calculateWatchingTimeWhenNotOnPlay(mUncountedWatchedTime);
        trackPlayEndEvent(player);
    }

    @CallSuper
    @Override
    public void onRetry(EasyVideoPlayer player, MediaRate newRate) {
        Timber.d("onRetry");
        // getCurrentPosition is in milliseconds and is converted to seconds by
        // trackPlayStartEvent.
        trackPlayStartEvent(mVideoId, getBitrate(player), getTicket(player), player.getCurrentPosition());
    }

    @CallSuper
    @Override
    public void onCompletion(EasyVideoPlayer player) {
        if (player != null && mVideo != null) {
            addWatchedTime();
            calculateWatchingTimeWhenNotOnPlay(mUncountedWatchedTime);
            trackPlayEndEvent(player);
        }
    }

    /**
     * Reports mWatchedTime in seconds as PlayE and two GA events, then clears the pause time,
     * start position and watched time, so a second call sends nothing until more time is counted.
     * It returns early without a prepared player, a video or positive watched time.
     */
    public void trackPlayEndEvent(EasyVideoPlayer player) {
        Timber.d("track play end event %s, duration %s", player != null && player.isPrepared(), mWatchedTime);
        if (player == null || mVideo == null || !player.isPrepared() || mWatchedTime <= 0) {
            // make sure mWatchedTime > 0
            return;
        }
        Timber.d("watched time in ms %s", mWatchedTime);
        long timeInSecs = (mWatchedTime) / 1000;
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_stop_by_user, mVideo.getCode(),
                timeInSecs);
        WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlayE", mVideoId,
                getBitrate(player), null, timeInSecs + "",
                getTicket(player), null, mOnline, null, null, null,
                null, null).build());
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_play_complete, mVideo.getCode(), 1);
        mVideoPauseTime = 0;
        mPlayStartPosition = 0;
        mWatchedTime = 0;
    }

    private String getTicket(EasyVideoPlayer player) {
        String ticket = "";
        if (player != null) {
            MediaRate source = player.getSourceRateInfo();
            if (source != null) {
                ticket = source.getTicket();
            }
        }
        return ticket;
    }

    @CallSuper
    @Override
    public void onRateChanged(EasyVideoPlayer player, MediaRate newRate) {
        // The GA value is the new rate's size; the PlayE-style event carries the old and new
        // bitrates.
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_change_rate, mVideoId, newRate.getSize());

        MediaRate source = player.getSourceRateInfo();
        // Read from the player's current source rate info; empty when there is none.
        String fromBr = source == null ? "" : String.valueOf(source.getBitrate());

        WMAnalytics.trackPlayEvent(new Event.PlayBuilder("PlaySwitchBr", mVideoId,
                null, getPositionInSecs(player) + "", null, getTicket(player),
                null, mOnline, fromBr, String.valueOf(newRate.getBitrate()), null, null, null)
                .build());
    }

    @CallSuper
    @Override
    public void onBuffering(int precent) {

    }

    /**
     * getCurrentPosition is in milliseconds; integer division drops the remainder, so 59999 gives
     * 59.
     */
    private int getPositionInSecs(EasyVideoPlayer player) {
        return player.getCurrentPosition() / 1000;
    }

    @CallSuper
    @Override
    public void onPlayerReleased(@Nullable EasyVideoPlayer player) {
        Timber.d("onPlayerReleased()");
        addWatchedTime();
        calculateWatchingTimeWhenNotOnPlay(mUncountedWatchedTime);
        trackPlayEndEvent(player);
    }

    @Override
    public void onReset(EasyVideoPlayer player) {
        // Only closes the current stretch; nothing is sent and the lifetime total is not updated.
        addWatchedTime();
    }

    @Override
    public void onReplay(EasyVideoPlayer player) {
        Timber.d("onReplay");
        // Counters restart for the replay without an end event for what was watched before.
        trackPlayStartEvent(mVideoId, getBitrate(player), getTicket(player), 0);
        mPlayStartPosition = 0;
        mWatchedTime = 0;
    }

    @CallSuper
    @Override
    public void onEnterFullscreen(EasyVideoPlayer player) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_full_screen_play, mVideoId, 1);
    }

    @CallSuper
    @Override
    public void onSeekingPosition(EasyVideoPlayer player) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_drag_progress_bar, mVideoId, 1);
    }

    /**
     * Gravity.TOP maps to the top event; every other value maps to the bottom event.
     */
    public void onSubtitleSwitched(boolean off, @SubtitlePosition int position) {
        if (off) {
            trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_subtitle_off, mVideoId, 1);
        } else {
            trackGAEvent(R.string.ga_category_subtitle, position == Gravity.TOP ? R.string
                            .ga_event_subtitle_on_top
                            : R.string.ga_event_subtitle_on_bottom,
                    mVideoId, 1);
        }
    }

    public void onSubtitleLanguageChanged() {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_change_language,
                mVideoId, 1);
    }

    public void onTimelineAdjusted() {
        trackGAEvent(R.string.ga_category_subtitle, R.string.ga_event_adjust_timeline,
                mVideoId, 1);
    }

    public void onEpisodeSelected(EasyVideoPlayer player, Video epi) {
        trackGAEvent(R.string.ga_category_play, R.string.ga_event_choose_episode,
                mVideoId, 1);
        // The stretch of the previous episode is closed and ended, but not added to the lifetime
        // total here; that time stays in mUncountedWatchedTime for the next update.
        addWatchedTime();
        trackPlayEndEvent(player);

        if (epi != null) {
            Timber.d("onEpisodeSelected");
            // The new episode's start is sent with empty quality and ticket and position 0, as no
            // player source is known for it yet.
            trackPlayStartEvent(epi.getCode(), "", "", 0);
        }
    }

    public void onRecVideoToPlay(String videoCode) {

        if (videoCode != null) {
            Timber.d("onRecVideoToPlay");
            trackPlayStartEvent(videoCode, "", "", 0);
        }
    }

    /**
     * Buffering start time and last buffering length, both in milliseconds.
     */
    private long mBufferingStartTime;
    private long mBufferingTime;

    @Override
    public void onMediaPlayerEvent(int event) {
        switch (event) {
            case PlayerEvent.BUFFERING_START: // buffering started
                mBufferingStartTime = System.currentTimeMillis();
                break;
            case PlayerEvent.BUFFERING_END: // buffering ended
                mBufferingTime = (System.currentTimeMillis() - mBufferingStartTime);
                // Buffering is subtracted only when some watched time has already been closed by
                // addWatchedTime; with mWatchedTime at 0 the buffering is not deducted.
                if (mBufferingTime > 0 && mWatchedTime > 0) {
                    mWatchedTime = mWatchedTime - mBufferingTime;
                    mUncountedWatchedTime -= mBufferingTime;
                }
                break;
        }
    }

    /**
     * Start position in milliseconds, set by onPrepared and cleared by end and replay events.
     */
    private long mPlayStartPosition;
    /**
     * 0 means no stretch is running; onStarted sets it and addWatchedTime clears it.
     */
    private long mVideoStartTime;
    private long mVideoPauseTime;
    private long mWatchedTime; // in millisec
    /**
     * 0 makes the next update reload it from preferences.
     */
    private long mWatchedTimeInLifetime;
    private long mUncountedWatchedTime; // in millisec, not yet added to the lifetime total

}
