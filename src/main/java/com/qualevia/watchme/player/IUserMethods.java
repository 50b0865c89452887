/*
 * Declares what a screen can do with a player: set its source and callbacks, change its labels,
 * icons and theme color, show or hide its controls, read its state, drive playback and release it.
 * Most text, drawable and color setters come in a pair, one taking the value and one taking a
 * resource id. The interface is package-private, so only this package can refer to it. Queries
 * carry @CheckResult, so lint flags a call whose result is ignored.
 */
package com.qualevia.watchme.player;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * What a screen can do with an {@link EasyVideoPlayer}.
 */
interface IUserMethods {

    void setSource(@NonNull MediaRate sourceRateInfo);

    void setCallback(@NonNull EasyVideoCallback callback);

    void setProgressCallback(@NonNull EasyVideoProgressCallback callback);

    void setCustomLabelText(@Nullable CharSequence text);

    void setCustomLabelTextRes(@StringRes int resId);

    void setBottomLabelText(@Nullable CharSequence text);

    void setBottomLabelTextRes(@StringRes int resId);

    void setRetryText(@Nullable CharSequence text);

    void setRetryTextRes(@StringRes int resId);

    void setSubmitText(@Nullable CharSequence text);

    void setSubmitTextRes(@StringRes int resId);

    void setRestartDrawable(@NonNull Drawable d);

    void setRestartDrawableRes(@DrawableRes int d);

    void setPlayDrawable(@NonNull Drawable d);

    void setPlayDrawableRes(@DrawableRes int d);

    void setPauseDrawable(@NonNull Drawable d);

    void setPauseDrawableRes(@DrawableRes int d);

    void setThemeColor(@ColorInt int color);

    void setThemeColorRes(@ColorRes int colorRes);

    void setHideControlsOnPlay(boolean hide);

    void setAutoPlay(boolean autoPlay);

    void setInitialPosition(@IntRange(from = 0, to = Integer.MAX_VALUE) int pos);

    void showControls();

    void hideControls();

    /**
     * Lint reports a call to this query whose result is ignored.
     */
    @CheckResult
    boolean isControlsShown();

    void toggleControls();

    void enableControls(boolean immersive);

    void disableControls();

    @CheckResult
    boolean isPrepared();

    @CheckResult
    boolean isPlaying();

    @CheckResult
    int getCurrentPosition();

    @CheckResult
    int getDuration();

    void start();

    void seekTo(@IntRange(from = 0, to = Integer.MAX_VALUE) int pos);

    /**
     * Each channel's volume is a fraction, with 0 for silent and 1 for full.
     */
    void setVolume(@FloatRange(from = 0, to = 1) float leftVolume, @FloatRange(from = 0, to = 1) float rightVolume);

    void pause();

    void stop();

    void reset();

    void release();

    void setAutoFullscreen(boolean autoFullscreen);

    void setLoop(boolean loop);
}
