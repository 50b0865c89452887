/*
 * A video view that drives one IMediaPlayer through a TextureView surface and stacks gesture,
 * controller, subtitle, progress and error overlays above it. setSource builds a fresh player for
 * each source, and prepare only starts loading once a surface, a source and an unprepared player
 * all exist, so whichever of onFinishInflate, onSurfaceTextureAvailable or setSource comes last
 * actually begins playback. setSourceInternal picks the data source by URI scheme and serves local
 * .m3u8 playlists over loopback HTTP. Player callbacks then drive the controls. onError either
 * posts a delayed retry through RetryHandler, which calls setSource again, or shows an error
 * notice. mIsPrepared, mSurfaceAvailable and mInitialPosition are shared across these paths, and
 * the child views built in onFinishInflate must exist before the control and subtitle methods are
 * used.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.exoplayer2.util.MimeTypes;
import com.mactv.watchmee.android.player.R;
import com.qualevia.watchme.player.annotations.PlayerEvent;
import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.qualevia.watchme.player.subtitle.SubtitleView;


import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import timber.log.Timber;

/**
 * The view is also the listener for its own TextureView and for every player callback, so all
 * playback events come back into this one instance.
 */
@SuppressWarnings("ConstantConditions")
public class EasyVideoPlayer extends FrameLayout
        implements IUserMethods, TextureView.SurfaceTextureListener
        , IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener
        , IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * Milliseconds moved by each horizontal scroll event.
     */
    private static final int FAST_STEP = 1000;
    /**
     * Volume index units changed by each vertical scroll event.
     */
    private static final int VOLUME_STEP = 1;

    /**
     * Static, so it is shared by every player instance. Each new HTTP server takes the current
     * value and then increments it, giving 8090, then 8091, and so on. It is never reset.
     */
    private static int sServerPort = 8090;

    private EasyVideoCallback mCallback;
    private View mProgressView;
    private TextView mBandwidthTV;
    private WcMPNoticeView mErrorView;
    private EasyVideoController mControlsFrame;
    private SimpleWebServer mHttpServer;
    private Uri mSource;
    /**
     * -1 means no start position. onPrepared seeks only when this is above 0, and onError stores
     * the current position here so that a retry resumes from it.
     */
    private int mInitialPosition = -1;
    private int mThemeColor = 0;
    private boolean mAutoPlay;
    /**
     * Set in onPrepared and cleared by reset and release. prepare returns early while it is true.
     */
    private boolean mIsPrepared;
    private boolean mLoop = false;
    /**
     * Set by pause and cleared by start(boolean). With autoplay on, onPrepared reads it to pause
     * instead of start.
     */
    private boolean mIsPlayingPaused;

    private TextureView mTextureView;
    private Surface mSurface;
    private IMediaPlayer mPlayer;

    private View mClickFrame;

    private AudioManager mAudioManager;

    private MediaFastPlayIndicator mFastPlayIndicator;
    private MediaVolumeIndicator mVolumeIndicator;

    private MediaRate mSourceRateInfo;
    private SubtitleView mSubtitleView;
    /**
     * RetryHandler holds only a weak reference to this view, so a pending retry message does not
     * keep the view alive. Its no-arg Handler constructor binds it to the looper of the thread
     * that constructs the view.
     */
    private Handler mHandler = new RetryHandler(this);

    public EasyVideoPlayer(Context context) {
        super(context);
        init(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The controller is built here, before inflation finishes, because many public setters
     * delegate to it straight away.
     */
    private void init(Context context, AttributeSet attrs) {
        // Lets AppCompat load vector drawables from resources for the icons used by the controls.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setBackgroundColor(Color.BLACK);
        mControlsFrame = new EasyVideoController(getContext(), attrs);
        // mAutoPlay is not read from XML attributes, so it stays false until setAutoPlay is
        // called.
        if(attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EasyVideoPlayer, 0, 0);
            try {
                String source = ta.getString(R.styleable.EasyVideoPlayer_wmevp_source);
                // A blank or whitespace-only attribute leaves mSource null, so prepare waits for
                // setSource.
                if (source != null && !source.trim().isEmpty())
                    mSource = Uri.parse(source);
                mThemeColor = ta.getColor(R.styleable.EasyVideoPlayer_wmevp_themeColor, Util.resolveColor(context, R.attr.colorPrimary));
                mLoop =ta.getBoolean(R.styleable.EasyVideoPlayer_wmevp_loop, false);
            } finally {
                ta.recycle();
            }
        } else {
            mAutoPlay = false;
            mThemeColor = Util.resolveColor(context, R.attr.colorPrimary);
            mLoop=false;
        }
        // The controls stay hidden until onPrepared makes them shown with zero alpha.
        mControlsFrame.setVisibility(GONE);
    }

    @Override
    public void setSource(@NonNull MediaRate sourceRateInfo) {
        if (mPlayer != null) {
            //ensure that previous source is released before applying another one
            mPlayer.release();
            mPlayer = null;
        }
        removeRetryMessages();
        String sourceUrl = sourceRateInfo.getSourceUrl();
        // With an empty URL the old player is already released and mPlayer is null. The view is
        // left with no player, and mSource keeps its previous value.
        if (TextUtils.isEmpty(sourceUrl)) return;
        mPlayer = new MediaPlayerWrapper();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnInfoListener(this);
        mPlayer.setLooping(mLoop);
        // Subtitles follow the new player if the subtitle view has already been built.
        if (mSubtitleView != null) mSubtitleView.setPlayer(mPlayer);

        // Captured before mSource is overwritten below; it picks the branch at the end of this
        // method.
        boolean hadSource = mSource != null;
        setProgressIndicatorActive(true);
        if (hadSource && isPlaying())
            stop();

        mSourceRateInfo = sourceRateInfo;

        mControlsFrame.setMediaRate(mSourceRateInfo);

        mSource = Uri.parse(sourceUrl);
        // The first source goes straight to prepare. A later source goes through sourceChanged,
        // which disables the controls and resets the seek bar and the player state before
        // preparing.
        if (mPlayer != null) {
            if (hadSource) sourceChanged();
            else prepare();
        }
    }

    public MediaRate getSourceRateInfo(){
        return mSourceRateInfo;
    }

    @Override
    public void setCallback(@NonNull EasyVideoCallback callback) {
        mCallback = callback;
        mControlsFrame.setCallback(callback);
    }

    @Override
    public void setProgressCallback(@NonNull EasyVideoProgressCallback callback) {
        mControlsFrame.setProgressCallback(callback);
    }

    @Override
    public void setCustomLabelText(@Nullable CharSequence text) {
        mControlsFrame.setCustomLabelText(text);
    }

    @Override
    public void setCustomLabelTextRes(@StringRes int resId) {
        setCustomLabelText(getResources().getText(resId));
    }

    @Override
    public void setBottomLabelText(@Nullable CharSequence text) {
        mControlsFrame.setBottomLabelText(text);
    }

    @Override
    public void setBottomLabelTextRes(@StringRes int resId) {
        setBottomLabelText(getResources().getText(resId));
    }

    @Override
    public void setRetryText(@Nullable CharSequence text) {
        mControlsFrame.setRetryText(text);
    }

    @Override
    public void setRetryTextRes(@StringRes int resId) {
        setRetryText(getResources().getText(resId));
    }

    @Override
    public void setSubmitText(@Nullable CharSequence text) {
        mControlsFrame.setSubmitText(text);
    }

    @Override
    public void setSubmitTextRes(@StringRes int resId) {
        setSubmitText(getResources().getText(resId));
    }

    @Override
    public void setRestartDrawable(@NonNull Drawable d) {
        mControlsFrame.setRestartDrawable(d);
    }

    @Override
    public void setRestartDrawableRes(@DrawableRes int d) {
        setRestartDrawable(AppCompatResources.getDrawable(getContext(), d));
    }

    @Override
    public void setPlayDrawable(@NonNull Drawable d) {
        mControlsFrame.setPlayDrawable(d);
    }

    @Override
    public void setPlayDrawableRes(@DrawableRes int d) {
        setPlayDrawable(AppCompatResources.getDrawable(getContext(), d));
    }

    @Override
    public void setPauseDrawable(@NonNull Drawable d) {
        mControlsFrame.setPauseDrawable(d);
    }

    @Override
    public void setPauseDrawableRes(@DrawableRes int d) {
        setPauseDrawable(AppCompatResources.getDrawable(getContext(), d));
    }

    @Override
    public void setThemeColor(@ColorInt int color) {
        mThemeColor = color;
        mControlsFrame.invalidateThemeColors(mThemeColor);
    }

    @Override
    public void setThemeColorRes(@ColorRes int colorRes) {
        setThemeColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void setHideControlsOnPlay(boolean hide) {
        mControlsFrame.setHideControlsOnPlay(hide);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setInitialPosition(@IntRange(from = 0, to = Integer.MAX_VALUE) int pos) {
        if (pos < 0) {
            return;
        }
        mInitialPosition = pos;
    }

    public int getInitialPosition() {
        return mInitialPosition;
    }

    /**
     * The guard makes prepare a no-op until a surface, a source and a player exist and the player
     * is not yet prepared. Failures go to throwError, which throws a RuntimeException when no
     * callback is set.
     */
    private void prepare() {
        if (!mSurfaceAvailable || mSource == null || mPlayer == null || mIsPrepared)
            return;

        if (mCallback != null) mCallback.onPreparing(this);

        try {
            // The surface is attached before the data source is set, and prepareAsync then runs at
            // the end of setSourceInternal.
            mPlayer.setSurface(mSurface);
            setSourceInternal();
            Timber.d("set source internal ");
        } catch (Exception e) {
            throwError(e, "");
        }
    }

    /**
     * reset clears mIsPrepared, which is what lets the prepare call below pass its guard.
     */
    private void sourceChanged() {
        setControlsEnabled(false);
        mControlsFrame.resetSeekBar();
        reset();
        prepare();
    }

    private void setSourceInternal() throws IOException, IllegalStateException {
        String url = mSource.toString();
        if (mSource.getScheme() != null &&
                (mSource.getScheme().equals("http") || mSource.getScheme().equals("https"))) {
            Map<String, String> header = new HashMap<>();
            // mSourceRateInfo is the rate passed to setSource just before this runs; a cookie from
            // it is sent as a request header.
            String cookie = mSourceRateInfo.getCookieFromHeaders();
            if (!TextUtils.isEmpty(cookie))
                header.put("Cookie", cookie);
            // Only the header names are logged, not the cookie value.
            Timber.d("Loading web URI: %s, headers %s", url, header.keySet());
            if (header.isEmpty()) {
                mPlayer.setDataSource(getContext(), mSource);
            } else {
                mPlayer.setDataSource(getContext(), mSource, header);
            }
        } else if (mSource.getScheme() != null
                && mSource.getScheme().equals("file")
                && mSource.getPath().contains("/android_assets/")) {
            Util.LOG("Loading assets URI: " + url);
            AssetFileDescriptor afd = getContext().getAssets().openFd(url.replace("file:///android_assets/", ""));
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once the player has taken its offset and length.
            afd.close();
        } else if (mSource.getScheme() != null
                && mSource.getScheme().equals("asset")){
            Util.LOG("Loading assets URI: " + url);
            AssetFileDescriptor afd = getContext().getAssets().openFd(url.replace("asset://",""));
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } else {
            Util.LOG("Loading local URI: " + url);
            // A local path ending in m3u8 is not given to the player directly; see
            // startHttpServerForM3U8.
            if (url.endsWith("m3u8")) {
                startHttpServerForM3U8(url);
            } else {
                mPlayer.setDataSource(getContext(), mSource);
            }
        }
        mPlayer.prepareAsync();
    }

    /**
     * A local .m3u8 file is not given to the player as a path. Its parent folder is served over
     * loopback HTTP, and the player gets an http URL to the playlist. A running server is stopped
     * and, like a missing or stopped one, replaced.
     */
    private void startHttpServerForM3U8(String url) throws IOException {
        if (mHttpServer == null) {
            mHttpServer = getSimpleWebServer(url);
        } else {
            if (mHttpServer.isAlive()) mHttpServer.stop();
            mHttpServer = getSimpleWebServer(url);
        }
        // The 5 * 1000 passed here is a 5000 ms timeout.
        mHttpServer.start(5 * 1000);
        // The player gets an http URL built from the port the server actually listens on.
        mPlayer.setDataSource(getContext(), Uri.parse(convertFilePath()));
    }

    @NonNull
    private SimpleWebServer getSimpleWebServer(String url) {
        int port = sServerPort;
        sServerPort += 1;
        Uri uri = Uri.parse(url);
        File rootDir = new File("file".equals(uri.getScheme()) ? uri.getPath() : url).getParentFile();
        return new SimpleWebServer(InetAddress.getLoopbackAddress().getHostAddress(), port, rootDir, false);
    }

    private String convertFilePath() {
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("http")
                .host(InetAddress.getLoopbackAddress().getHostAddress())
                .port(mHttpServer.getListeningPort())
                .addPathSegment(lastPathSegment(mSource));
        return builder.toString();
    }

    /**
     * Returns the text after the last '/'. With no slash, lastIndexOf gives -1, so the whole
     * string is returned.
     */
    private String lastPathSegment(Uri uri) {
        String temp = uri.toString();
        return temp.substring(temp.lastIndexOf("/") + 1);
    }

    /**
     * mClickFrame is created in onFinishInflate, so this must not run before inflation has
     * finished.
     */
    private void setControlsEnabled(boolean enabled) {
        mControlsFrame.setControlsEnabled(enabled);
        mClickFrame.setEnabled(enabled);
    }

    /**
     * Subtitle margins are adjusted along with the controls so that subtitles can move clear of
     * the controller.
     */
    private void showControlAlways() {
        mControlsFrame.showAlways();
        mSubtitleView.adjustMarginsBasedOnPosition(true);
    }

    @Override
    public void showControls() {
        mControlsFrame.show();
        mSubtitleView.adjustMarginsBasedOnPosition(true);
    }

    private void hideControlsDelayed() {
        mControlsFrame.hideDelayed();
        mSubtitleView.adjustMarginsBasedOnPosition(false);
    }

    @Override
    public void hideControls() {
        if (mControlsFrame != null)
            mControlsFrame.hide();
        if(mSubtitleView != null)
            mSubtitleView.adjustMarginsBasedOnPosition(false);
    }

    @Override
    @CheckResult
    public boolean isControlsShown() {
        return mControlsFrame.isControlsShown();
    }

    @Override
    public void toggleControls() {
        mControlsFrame.toggleControls();
        mSubtitleView.adjustMarginsBasedOnPosition(!mControlsFrame.isControlsShown());
    }

    public void setEpisodeBtnVisibility(boolean visible){
        mControlsFrame.setEpisodeBtnVisibility(visible);
    }

    @Override
    public void enableControls(boolean immersive) {
        mControlsFrame.enableControls(immersive);
        mClickFrame.setOnClickListener(view -> toggleControls());
        mClickFrame.setClickable(true);
    }

    @Override
    public void disableControls() {
        mControlsFrame.disableControls();
        mClickFrame.setOnClickListener(null);
        mClickFrame.setClickable(false);
    }

    @Override
    @CheckResult
    public boolean isPrepared() {
        // Also checks mPlayer because release nulls the player while the view lives on.
        return mPlayer != null && mIsPrepared;
    }

    @Override
    @CheckResult
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    @CheckResult
    public int getCurrentPosition() {
        // -1 stands for no player, not for a position.
        if (mPlayer == null) return -1;
        return mPlayer.getCurrentPosition();
    }

    @Override
    @CheckResult
    public int getDuration() {
        if (mPlayer == null) return -1;
        return mPlayer.getDuration();
    }

    /**
     * fromUser is false only for the autostart in onPrepared and is passed on to onStarted.
     */
    private void start(boolean fromUser) {
        if (mPlayer == null) return;
        mPlayer.start();

        if (mCallback != null) mCallback.onStarted(this, fromUser);
        mControlsFrame.start();
        mIsPlayingPaused = false;
    }

    @Override
    public void start() {
        start(true);
    }

    @Override
    public void seekTo(@IntRange(from = 0, to = Integer.MAX_VALUE) int pos) {
        // updateProgressOnce refreshes the seek bar, which matters while paused because the bar is
        // not otherwise updating.
        if (mPlayer == null) return;
        mPlayer.seekTo(pos);
        if (mControlsFrame != null)
            mControlsFrame.updateProgressOnce();
    }

    @Override
    public void setVolume(@FloatRange(from = 0, to = 1) float leftVolume, @FloatRange(from = 0, to = 1) float rightVolume) {
        // Unlike the other controls, this throws rather than being ignored before the player is
        // prepared.
        if (mPlayer == null || !mIsPrepared)
            throw new IllegalStateException("You cannot use setVolume(float, float) until the player is prepared.");
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void pause() {
        if (mPlayer == null) return;
        mIsPlayingPaused = true;
        if (mIsPrepared) {
            mPlayer.pause();
            if (mCallback != null) mCallback.onPaused(this);
            mControlsFrame.pause();
        } else {
            stop();
        }
    }

    @Override
    public void stop() {
        if (mPlayer == null) return;
        // Any Throwable from the player's stop is swallowed so the controller is still updated.
        try {
            mPlayer.stop();
        } catch (Throwable e) {
            // ignored
        }
        mControlsFrame.stop();
    }

    @Override
    public void reset() {
        if (mPlayer == null) return;
        mPlayer.reset();
        // Clearing the flag lets prepare run again for the same player.
        mIsPrepared = false;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            if (mCallback != null) mCallback.onPlayerReleased(this);
            try {
                mPlayer.release();
                if (mHttpServer != null && mHttpServer.isAlive()) {
                    mHttpServer.closeAllConnections();
                    mHttpServer.stop();
                }
            } catch (Throwable e) {
                // ignored
            }
            removeRetryMessages();
            mPlayer = null;
            mIsPrepared = false;
        }
        mControlsFrame.stop();
        Util.LOG("Released player and Handler");
    }

    private void removeRetryMessages() {
        if(mHandler!=null) {
            mHandler.removeMessages(RetryHandler.MSG_REPLAY);
        }
    }

    @Override
    public void setAutoFullscreen(boolean autoFullscreen) {
        mControlsFrame.setAutoFullscreen(autoFullscreen);
    }

    @Override
    public void setLoop(boolean loop) {
        // The flag is kept for future players created by setSource, and also applied to the
        // current player.
        mLoop = loop;
        if (mPlayer != null) {
            mPlayer.setLooping(loop);
        }
    }

    /**
     * These hold the texture size from when the surface first became available. onVideoSizeChanged
     * scales against them, while later resizes pass their own sizes.
     */
    private int mInitialTextureWidth;
    private int mInitialTextureHeight;
    private boolean mSurfaceAvailable;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height) {
        Util.LOG("Surface texture available: %dx%d", width, height);
        mInitialTextureWidth = width;
        mInitialTextureHeight = height;
        mSurfaceAvailable = true;
        mSurface = new Surface(surfacetexture);
        if (isPrepared()) mPlayer.setSurface(mSurface);
        else prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height) {
        Util.LOG("Surface texture changed: %dx%d", width, height);
        if (mPlayer == null) return;
        adjustAspectRatio(width, height, mPlayer.getVideoWidth(), mPlayer.getVideoHeight());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture) {
        Util.LOG("Surface texture destroyed");
        mSurfaceAvailable = false;
        mSurface = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Util.LOG("onPrepared()");
        mIsPrepared = true;
        setProgressIndicatorActive(false);

        if (mCallback != null) mCallback.onPrepared(this);

        mControlsFrame.onPrepared();
        setControlsEnabled(true);
        if (mAutoPlay) {
            if (!mIsPlayingPaused) start(false);
            else pause();
        } else {
            //Force the video to get a position and present it
            mPlayer.start();
            mPlayer.pause();
        }
        if (mInitialPosition > 0) {
            seekTo(mInitialPosition);
            if (!mPlayer.isPlaying() && mControlsFrame != null)
                mControlsFrame.updateProgressOnce();
        }
        // The controls end up shown but fully transparent.
        mControlsFrame.setAlpha(0);
        mControlsFrame.showAlways();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Util.LOG("Buffering: %d", percent);
        if (mCallback != null) mCallback.onBuffering(percent);
        mControlsFrame.onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Util.LOG("onCompletion()");

        hideControls();
        if (mLoop) {
            mControlsFrame.onCompletion(mLoop);
        }

        if (mCallback != null) {
            mCallback.onCompletion(this);
            if (mLoop) mCallback.onStarted(this, false);
        }
    }

    public void showCompletionControls(boolean showCompletionControls){
        mControlsFrame.setCompletionControlsVisible(showCompletionControls);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        Util.LOG("Video size changed: %dx%d", width, height);
        adjustAspectRatio(mInitialTextureWidth, mInitialTextureHeight, width, height);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Timber.d("onerror what %s, extra %s", what, extra);
        setInitialPosition(getCurrentPosition());

        if (mSourceRateInfo != null && mSourceRateInfo.needRetry()) {
            sendRetryMessage();
            return true;
        }
        // Code -38 is returned as handled without a notice or a callback.
        if(what == -38){
            return true;
        }

        String what_str = "";
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
                what_str = "I/O error";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                what_str = "Malformed";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                what_str = "Not valid for progressive playback";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                what_str = "Server died";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                what_str = "Unsupported";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                what_str = "Timed out";
                break;
            default:
                what_str = "Unknown error";
                break;
        }

        what_str = "Preparation/playback error (" + what + "): " + what_str + ", extra: (" + extra + ")";
        showErrorNotice(PlayError.playerError(what_str), view -> {
            if (this.mCallback != null) {
                mCallback.onRetry(EasyVideoPlayer.this, mSourceRateInfo);
            }
        });
        // The what code is passed to throwError as its message string.
        throwError(new Exception(what_str), "" + what);
        return true;
    }

    private void sendRetryMessage() {
        // The message carries the current rate so RetryHandler can pass it back to setSource. The
        // delay is 1500 ms when isXfPlay is true and 30 ms otherwise.
        Message message = mHandler.obtainMessage();
        message.what = RetryHandler.MSG_REPLAY;
        message.obj = mSourceRateInfo;
        mHandler.sendMessageDelayed(message, mSourceRateInfo.isXfPlay() ? 1500 : 30);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
        setKeepScreenOn(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mTextureView = new TextureView(getContext());
        addView(mTextureView, params);
        mTextureView.setSurfaceTextureListener(this);

        mClickFrame = new GestureDetectorLayout(getContext());
        ((GestureDetectorLayout) mClickFrame).setOnGestureInterpretedListener(getGestureInterpretedListener());

        ((FrameLayout) mClickFrame).setForeground(Util.resolveDrawable(getContext(), R.attr.selectableItemBackground));
        addView(mClickFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mControlsFrame.setPlayer(this);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mControlsFrame, params);
        // If the controller starts disabled, taps on the frame are ignored too.
        if (mControlsFrame.isControlsDisabled())
            mClickFrame.setEnabled(false);

        addSubtitleView();
        setControlsEnabled(false);
        mControlsFrame.invalidateThemeColors(mThemeColor);
        addProgressView();
        mControlsFrame.setProgressView(mProgressView);
        // This usually returns early, since the surface normally becomes available only after
        // layout; onSurfaceTextureAvailable retries it.
        prepare();
    }

    @NonNull
    private GestureDetectorLayout.OnGestureInterpretedListener getGestureInterpretedListener() {
        return new GestureDetectorLayout.OnSimpleGestureInterpretedListener() {
            @Override
            public void onScrollHorizontally(float distanceX) {
                EasyVideoPlayer.this.onGestureScrollHorizontally(distanceX);
            }

            @Override
            public void onTapUp() {
                EasyVideoPlayer.this.toggleControls();
                if (mCallback != null) mCallback.onClickVideoFrame(EasyVideoPlayer.this);
            }

            @Override
            public void onCanceled() {
                EasyVideoPlayer.this.onTouchEventCanceled();
            }

            @Override
            public void onScrollVertically(boolean mLeftScreen, float distanceY) {
                EasyVideoPlayer.this.onGestureScrollVertically(mLeftScreen, distanceY);
            }

            @Override
            public void onDoubleTap() {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        };
    }

    private void addProgressView() {
        // Inflated without a parent, so addView supplies default layout params. The bandwidth
        // label lives inside this layout.
        mProgressView = LayoutInflater.from(getContext())
                .inflate(R.layout.widget_wmevp_progressbar_circle, null);
        addView(mProgressView);
        mBandwidthTV = mProgressView.findViewById(R.id.wmevp_bandwidth);
    }

    /**
     * Only the right side changes volume, and each event moves exactly one step whatever the
     * distance. For example, with a maximum of 15, current 7 and a positive distanceY, the volume
     * becomes 8 and the indicator shows 8/15, about 0.53. Any exception shows a toast instead.
     */
    private void onGestureScrollVertically(boolean mLeftScreen, float distanceY) {
        if (!mLeftScreen) {//modify volume
            try {
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                if (!mControlsFrame.isControlsDisabled()) {
                    // The indicator is created once, centred, and reused for later gestures.
                    if (mVolumeIndicator == null) {
                        mVolumeIndicator = new MediaVolumeIndicator(getContext());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        addView(mVolumeIndicator, layoutParams);
                    }
                    int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float changed_Volume = (float) (distanceY > 0 ? currVolume + VOLUME_STEP : currVolume - VOLUME_STEP);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) changed_Volume, 0);
                    mVolumeIndicator.changeProgress(changed_Volume / maxVolume);
                }
            } catch (Exception e) {
                Toast.makeText(getContext(), "cannot change volume, you may change it with volume button", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onTouchEventCanceled() {
        if (mFastPlayIndicator != null) mFastPlayIndicator.dismissProgress();
        if (mVolumeIndicator != null) mVolumeIndicator.dismiss();
    }

    /**
     * A negative distanceX moves 1000 ms forward; anything else moves back. The target is clamped
     * to [0, duration]. For example, position 5000 with duration 5500 moving forward gives 6000,
     * clamped to 5500. Nothing is seeked while the controls are disabled.
     */
    private void onGestureScrollHorizontally(float distanceX) {
        if (mPlayer == null) return;
        float totalTimeDuration = getDuration();
        float currentPosition = mPlayer.getCurrentPosition();
        float target_all = distanceX < 0 ? currentPosition + FAST_STEP : currentPosition - FAST_STEP;
        target_all = target_all < 0 ? 0 : target_all > totalTimeDuration ? totalTimeDuration : target_all;
        if (!mControlsFrame.isControlsDisabled()) {
            if (mFastPlayIndicator == null) {
                mFastPlayIndicator = new MediaFastPlayIndicator(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                addView(mFastPlayIndicator, layoutParams);
            }
            // The indicator is told whether the seek was forward and shows the target against the
            // total duration.
            mFastPlayIndicator.changeProgress((int) target_all, (int) totalTimeDuration, distanceX < 0);
            this.seekTo((int) target_all);
            if (!isPlaying())
                mControlsFrame.updateProgressOnce();
        }
    }

    private void addSubtitleView() {
        // Subtitles are white, bold, 14sp text on a black_secondary background. Timeline and
        // position are set before the view is attached, and it starts hidden. mPlayer may still be
        // null here; setSource assigns the real player later.
        mSubtitleView = new SubtitleView(getContext());
        mSubtitleView.setTextColor(Color.WHITE);
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSubtitleView.setTypeface(Typeface.DEFAULT_BOLD);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        Context context = getContext();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_micro);
        mSubtitleView.setPadding(padding, padding, padding, padding);
        mSubtitleView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_secondary));
        setSubtitleTimeline(0);
        setSubtitleViewPosition(Gravity.TOP);
        addView(mSubtitleView, layoutParams);
        mSubtitleView.setPlayer(mPlayer);
        mSubtitleView.setVisibility(GONE);
    }

    public void showSubtitle(String subtitleUrl) {
        // The URL is always treated as SubRip, and an empty URL is ignored.
        if (!TextUtils.isEmpty(subtitleUrl))
            mSubtitleView.setSubtitleDataSource(MimeTypes.APPLICATION_SUBRIP, subtitleUrl);
    }

    /**
     * @param timeline 时间轴调整
     */
    public void setSubtitleTimeline(int timeline) {
        if (mSubtitleView != null)
            mSubtitleView.adjustTimeline(timeline);
    }

    /**
     * @param subtitlePosition 字幕位置，默认在视频上方
     */
    public void setSubtitleViewPosition(@SubtitlePosition int subtitlePosition) {
        if (mSubtitleView != null)
            mSubtitleView.setSubtitleViewPosition(subtitlePosition);
    }

    public void setMediaTitle(String title) {
        if (mControlsFrame != null)
            mControlsFrame.setTitle(title);
    }


    public void showErrorNotice(PlayError playError, View.OnClickListener retryClick) {
        // The error view is created on first use. The progress indicator is hidden so the two
        // never show together.
        addErrorViewIfShould();
        mErrorView.show(playError.getErrorDes(), playError.getBtnText(), retryClick);
        setProgressIndicatorActive(false);
    }

    private void addErrorViewIfShould() {
        if (mErrorView == null) {
            mErrorView = (WcMPNoticeView) LayoutInflater.from(getContext()).inflate(R.layout.include_wcmp_noticeview
                    , this, false);
            addView(mErrorView);
        }
    }

    public void hideErrorNotice() {
        // Calling this also creates the error view if it does not exist yet.
        addErrorViewIfShould();
        mErrorView.hide();
    }

    public void showPlayerToolbarMenu(@MenuRes int menuRes, @Nullable Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        mControlsFrame.showPlayerToolbarMenu(menuRes, onMenuItemClickListener);
    }

    public void setAvailableRates(List<MediaRate> mediaRateList) {
        mControlsFrame.setAvailableRates(mediaRateList);
    }

    public void setProgressIndicatorActive(boolean active) {
        // Before preparation the visible progress view is clickable, so it takes taps that would
        // otherwise reach the views below it.
        if (mProgressView != null) {
            mProgressView.setVisibility(active ? VISIBLE : GONE);
            mProgressView.setClickable(!isPrepared());
        }
    }

    /**
     * A positive value shows, for example, 512 as "512Kbps"; zero or less clears the label.
     */
    private void setBandwidth(long bandwidth) {
        if (mBandwidthTV == null) return;
        mBandwidthTV.setText(bandwidth > 0 ? Long.toString(bandwidth).concat("Kbps") : "");
    }

    /**
     * Letterboxes the video inside the view. For example, a 1920x1080 view with 640x480 video
     * gives a ratio of 0.75 and a needed height of 1440, which exceeds 1080. So the width becomes
     * 1080/0.75 = 1440, the x offset 240, and the scale 0.75 by 1.0.
     */
    private void adjustAspectRatio(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        double aspectRatio = (double) videoHeight / videoWidth;
        int newWidth, newHeight;
        int newViewHeight = (int) (viewWidth * aspectRatio);
        if (viewHeight > newViewHeight) {
            newWidth = viewWidth;
            newHeight = newViewHeight;
        } else {
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;
        Matrix txform = new Matrix();
        mTextureView.getTransform(txform);
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        mTextureView.setTransform(txform);
    }

    private void throwError(Exception e, String msg) {
        // With no callback the error is rethrown as an unchecked exception, so failures inside
        // prepare reach the caller's thread.
        if (mCallback == null) {
            throw new RuntimeException(e);
        } else
            mCallback.onError(this, e, msg);
    }

    private Drawable tintDrawable(@NonNull Drawable d, @ColorInt int color) {
        // mutate keeps the tint from spreading to other drawables that share the same resource
        // state.
        Drawable wrappedDrawable = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public void toggleSubtitle(boolean isOpen) {
        if (!isOpen)
            mSubtitleView.stopSubtitleRendering();
        else
            mSubtitleView.startSubtitleRendering();
    }

    public boolean onBackPressed() {
        // Returns false only when the context gives no AppCompatActivity. Otherwise it pops the
        // framework fragment back stack. If that stack is empty, it asks for portrait when in
        // landscape, or finishes the activity when in portrait.
        AppCompatActivity mActivity = Util.getAppCompActivity(getContext());
        if (mActivity == null) return false;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mActivity.getFragmentManager().popBackStackImmediate())
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (!mActivity.getFragmentManager().popBackStackImmediate())
                mActivity.finish();
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Timber.d("onInfo %s, extra %s", what, extra);
        // Only buffering start and end are forwarded to the callback. Returning false reports the
        // info as not handled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if(mCallback!=null) {
                    mCallback.onMediaPlayerEvent(PlayerEvent.BUFFERING_START);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if(mCallback!=null) {
                    mCallback.onMediaPlayerEvent(PlayerEvent.BUFFERING_END);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A message is dropped if the view has been garbage collected. MSG_REPLAY feeds the carried
     * rate back into setSource, which rebuilds the player, and onPrepared then seeks to the
     * position that onError saved.
     */
    static final class RetryHandler extends Handler {
        public static final int MSG_REPLAY = 102;

        private final WeakReference<EasyVideoPlayer> mPlayerReference;

        public RetryHandler(EasyVideoPlayer player) {
            mPlayerReference = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            EasyVideoPlayer player = mPlayerReference.get();
            if (player == null) return;
            switch (msg.what) {
                case MSG_REPLAY:
                    player.setSource((MediaRate) msg.obj);
                    break;
            }
        }
    }
}
