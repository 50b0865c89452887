/*
 * Wraps an ExoPlayer SimpleExoPlayer in a FrameLayout that inflates one of four layouts chosen by
 * a styled attribute, then adds a cover image, a blurred background, an overlay play button, a
 * loading indicator, an optional toolbar and a bottom progress bar around the real player view.
 * prepareWithData resolves the media through MediaCache and stores it in mCurrentMedia, then
 * preparePlayer takes a player from PlayerFactory and feeds it a media source read through a
 * caching HTTP data source. One CompositeProxyListener receives player state and errors,
 * controller visibility and clicks, updates the overlay widgets and forwards each event to an
 * optional external PlayerCompositeEventListener. Pausing, stopping and releasing write the
 * playback position back into the cached Media, so a later prepareWithData with the same id
 * resumes from there. While the controller is hidden, a Timer refreshes the bottom progress bar.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.danikula.videocache.CacheListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wang.avi.AVLoadingIndicatorView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.player.CacheFactory;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.effects.RecordingHandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

/**
 * Wrap SimpleExoPlayer in order to apply play button to all over the app.
 */

public class WMUniformPlayerView extends FrameLayout {

    /**
     * Values of the player_view_type attribute; the constructor maps each one to a layout, and
     * SIMPLE is the default when the attribute is absent.
     */
    public static final int PLAYER_VIEW_TYPE_SIMPLE = 1;
    public static final int PLAYER_VIEW_TYPE_FULL = 2;
    public static final int PLAYER_VIEW_TYPE_PLAIN = 3;
    public static final int PLAYER_VIEW_TYPE_LIVE = 4;
    static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    @NonNull
    private final Handler mMainHandler = new Handler();
    @NonNull
    private final DataSource.Factory mMediaDataSourceFactory;
    /**
     * Reports every bandwidth sample to the log on mMainHandler; only factories built through
     * buildDataSourceFactory(true) receive it.
     */
    private final DefaultBandwidthMeter custom_bandwidth_meter = new DefaultBandwidthMeter(mMainHandler, new BandwidthMeter.EventListener() { @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        Log.e("BANDWIDTH_METER", "elapsedMs: " + elapsedMs + " bytes: " + bytesTransferred + " bitrate: " + bitrateEstimate);
    }});
    private final CacheListener mCacheListener = (cacheFile, url, percentsAvailable) -> {
    };
    private final ImageView mVideoCoverImg;
    private final ImageView mVideoBg;
    private final Context mContext;
    /**
     * Controller of the real player view; it is read again in setPlayerEventListener, so a
     * listener set later reaches the current controller.
     */
    private ValvoRixPlaybackControlView controlView;
    @Nullable
    private OverlayPlayButton mOverlayPlayButton;
    @Nullable
    private ExpandingProgressBar mGifRecordingIndicator;
    @Nullable
    private RecordingHandler mRecordingHandler;
    @Nullable
    private Toolbar mToolbar;
    @Nullable
    private InternalValvoRixPlayerView mRealPlayerView;
    @Nullable
    private PlaybackControlView.VisibilityListener mVisibilityListener;
    /**
     * External receiver of the events forwarded by mCompositeListener; most forwards check it for
     * null first, so events are dropped while it is unset.
     */
    @Nullable
    private PlayerCompositeEventListener mPlayerEventListener;
    @Nullable
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener;
    private ProgressBar mBottomProgressBar;
    /**
     * A new Timer and task are created on each startProgressTimer call, because a cancelled Timer
     * cannot schedule again.
     */
    private Timer mTimer;
    private BottomProgressTimerTask mUpdateProgressTask;

    // PlayerCompositeEventListener & default listener placeholder
    private AVLoadingIndicatorView mProgressBar;
    @Nullable
    private SimpleExoPlayer mExoPlayer = null;
    /**
     * Read only by preparePlayer when it calls setPlayWhenReady, so changing it has no effect
     * until the next prepare.
     */
    private boolean mShouldAutoPlay;
    /**
     * One instance acts as controller visibility listener, overlay button click listener,
     * ExoPlayer event listener and controller click listener, so all UI reactions pass through it.
     */
    private CompositeProxyListener mCompositeListener = new CompositeProxyListener();
    /**
     * Reused by releasePlayer for timeline window lookups, which avoids allocating a window on
     * every release.
     */
    private Timeline.Window mWindow = new Timeline.Window();
    /**
     * When true, preparePlayer seeks to the saved window and position before preparing and asks
     * prepare not to reset them; prepareWithData sets it whenever the cached position is non-zero.
     */
    private boolean mIsTimelineStatic;
    /**
     * Read from the player_start_on_new_page attribute and handed to PlayerFactory as the player
     * mode in preparePlayer.
     */
    private boolean mShouldCreateNewPlayer;
    /**
     * Saved resume point in milliseconds; C.TIME_UNSET makes preparePlayer seek to the window's
     * default position.
     */
    private long mPlayerPosition;
    private int mPlayerWindow;
    private Media mCurrentMedia;
    /**
     * Message 101 hides the loading indicator. The READY state posts it with a 200 ms delay and
     * BUFFERING removes it, so a READY that turns into buffering within 200 ms leaves the
     * indicator on screen.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    displayLoadingIndicator(false);
                    break;
            }
        }
    };
    private HandlerThread mRecordingThread;
    /**
     * Reflects the TextureView surface state, but only after addSurfaceViewListener has installed
     * mSurfaceViewListener; before that it stays false.
     */
    private boolean mTextureAvail = false;
    private TextureView.SurfaceTextureListener mSurfaceViewListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureAvailable");
            // When a new surface appears, the current player is set on the view again so video
            // output goes to the new texture.
            mTextureAvail = true;
            if (mExoPlayer != null)
                mRealPlayerView.setPlayer(mExoPlayer);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureSizeChanged");

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureDestroyed");
            mTextureAvail = false;

            // Returning false means, by the TextureView contract, that the framework does not
            // release the SurfaceTexture itself and leaves that to the app.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            Log.e("WMUniformPlayerView", "onSurfaceTextureUpdated");

        }
    };

    /**
     * Delegates with null attributes, so every styled attribute takes its default value.
     */
    public WMUniformPlayerView(Context context) {
        this(context, null);
    }

    public WMUniformPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, picks and inflates the layout, then binds the optional child
     * views. It has to run before any other method, since almost all of them use mRealPlayerView,
     * mProgressBar or mBottomProgressBar.
     */
    public WMUniformPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        int playerViewType;
        int toolbarMenuId;

        // extract customized attrs
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WMUniformPlayerView, defStyle,
                0);
        // The TypedArray is recycled in finally so it goes back to the pool even if a read throws.
        try {
            playerViewType = ta.getInt(R.styleable.WMUniformPlayerView_player_view_type,
                    PLAYER_VIEW_TYPE_SIMPLE);
            mShouldCreateNewPlayer = ta.getBoolean(R.styleable.WMUniformPlayerView_player_start_on_new_page, false);
            // -1 is the sentinel for "no menu" and is checked again before the menu is inflated.
            toolbarMenuId = ta.getResourceId(R.styleable.WMUniformPlayerView_player_toolbar_menu_id, -1);
        } finally {
            ta.recycle();
        }

        // Preset to the simple layout so an unrecognized view type value still inflates something.
        int layoutId = R.layout.merge_uniform_player_simple;
        switch (playerViewType) {
            case PLAYER_VIEW_TYPE_SIMPLE:
                layoutId = R.layout.merge_uniform_player_simple;
                break;
            case PLAYER_VIEW_TYPE_FULL:
                layoutId = R.layout.merge_uniform_player_full;
                break;
            case PLAYER_VIEW_TYPE_PLAIN:
                layoutId = R.layout.merge_uniform_player_plain;
                break;
           case PLAYER_VIEW_TYPE_LIVE:
                layoutId = R.layout.merge_uniform_player_live;
                break;
        }

        // data source initialization
        mMediaDataSourceFactory = buildDataSourceFactory(true);

        // inflate player template
        LayoutInflater.from(context).inflate(layoutId, this);

        // Player main real view
        mRealPlayerView = findViewById(R.id.wmplayer_view);
        // The controller hides itself after 3000 ms; every visibility change reaches
        // mCompositeListener, which toggles the toolbar and the bottom progress bar.
        mRealPlayerView.setControllerShowTimeoutMs(3000);
        mRealPlayerView.setControllerVisibilityListener(mCompositeListener);
        controlView = mRealPlayerView.getController();
        // In every mode except FULL the real player view starts GONE; showPlayerView reveals it
        // when playback reaches READY or when showRealVideoView is called.
        if (playerViewType != PLAYER_VIEW_TYPE_FULL) {
            hidePlayerView();//hide exoplayer firstly
        }

        // Player play button
        mOverlayPlayButton = findViewById(R.id.play_button);
        // Not every layout contains the play button. State 1 is its initial state, and only the
        // SIMPLE type forces it visible here.
        if (mOverlayPlayButton != null) {
            mOverlayPlayButton.setButtonState(1, "");
            mOverlayPlayButton.setOnClickListener(mCompositeListener);
            //show overlay play button default
            if (playerViewType == PLAYER_VIEW_TYPE_SIMPLE)
                mOverlayPlayButton.setVisibility(VISIBLE);
        }
        // video cover thumbnail
        mVideoCoverImg = findViewById(R.id.wmplayer_video_cover);
        // FIT_CENTER keeps the whole thumbnail visible without cropping.
        mVideoCoverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mVideoBg=findViewById(R.id.wmplayer_video_bg);

        mProgressBar=findViewById(R.id.wmplayer_progressbar);

        mToolbar = findViewById(R.id.wmplayer_toolbar);
        // The menu is installed only when the layout has a toolbar and a menu resource was given.
        if (mToolbar != null && toolbarMenuId != -1) {
            mToolbar.inflateMenu(toolbarMenuId);
            // A menu click first hides the toolbar and controller, then notifies the external
            // listener, and reports the click as handled only if a set menu listener returns true.
            mToolbar.setOnMenuItemClickListener(item -> {
                hideAllControlView();

                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onMenuItemClicked(item);
                }

                return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(item);
            });
            mToolbar.setVisibility(View.VISIBLE);
        }

        mBottomProgressBar = findViewById(R.id.wmplayer_bottom_progress);

        //在播放页，最高可以扩展到StatusBar，亦即控件需要为状态栏预留高度
        if (playerViewType == PLAYER_VIEW_TYPE_FULL) {
            // With fitsSystemWindows set, the system bar insets are applied as padding, so the
            // full player content stays clear of the status bar.
            setFitsSystemWindows(true);
        }
    }
    /**
     * Static, so it acts on players held by PlayerFactory for every view, not only this one.
     */
    public static void releaseAllVideos() {
        PlayerFactory.releaseAllPlayer();
    }


    /**
     * true gives the factory the logging bandwidth meter; false passes null and no bandwidth is
     * measured.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? custom_bandwidth_meter : null);
    }

    private void hidePlayerView() {
        if (mRealPlayerView != null) {
            mRealPlayerView.setVisibility(View.GONE);
        }

    }

    /**
     * Used by the toolbar menu click and preapreGif; it expects mRealPlayerView to be bound.
     */
    private void hideAllControlView() {
        //hide toolbar and controller when a toolbar menu item is clicked
        setToolbarVisibility(View.GONE);
        mRealPlayerView.hideController();
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter Provider for bandwidthMeter instance, for external callers.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Reads go through the media cache with HTTP as upstream. FLAG_BLOCK_ON_CACHE waits for a
        // locked cache entry instead of reading upstream, and FLAG_IGNORE_CACHE_ON_ERROR falls
        // back to upstream after a cache read error.
        return new CacheDataSourceFactory(CacheFactory.getCache(mContext), buildHttpDataSourceFactory(bandwidthMeter),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * Takes the controller's visibility value as is, so the toolbar shows and hides together with
     * the controller.
     */
    private void setToolbarVisibility(int visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param bandwidthMeter Provider for bandwidthMeter instance, for external callers.
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // With a null meter the HTTP source reports no transfer events.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, "ValvoRixShortVideo"), bandwidthMeter);
    }

    /**
     * The player is IDLE before prepare and after stop(), so in both cases this returns false.
     */
    public boolean canResume() {
        return mExoPlayer != null && mExoPlayer.getPlaybackState() != SimpleExoPlayer.STATE_IDLE;
    }

    /**
     * Skips all work while the bar is hidden. Progress is position * 100 / duration, with 1 in
     * place of a zero duration: at 15000 of 60000 ms the result is 25. A result of 0 is not
     * applied, so the bar keeps its last value.
     */
    private void setBottomProgressBarProgress() {
        if (!(mBottomProgressBar.getVisibility() == View.VISIBLE)) {
            return;
        }

        long position = getCurrentPosition();
        long duration = getDuration();
        int progress = (int) ((position * 100) / (duration == 0 ? 1 : duration));
        if (progress != 0) {
            mBottomProgressBar.setProgress(progress);
        }

        int percent = getBufferPercentage();
        mBottomProgressBar.setSecondaryProgress(percent);
    }

    /**
     * Returns C.TIME_UNSET when no player is attached, as getDuration does.
     */
    public long getCurrentPosition() {
        return mExoPlayer != null? mExoPlayer.getCurrentPosition() : C.TIME_UNSET;
    }

    public long getDuration() {
        return mExoPlayer != null? mExoPlayer.getDuration() : C.TIME_UNSET;
    }

    public int getBufferPercentage() {
        return mExoPlayer != null? mExoPlayer.getBufferedPercentage() : 0;
    }

    /**
     * Looks only at playWhenReady, not the playback state, so an idle or ended player that is not
     * set to play also counts as paused.
     */
    public boolean isPaused() {
        return mExoPlayer != null && !mExoPlayer.getPlayWhenReady();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * On re-attach the bottom progress timer restarts only while the controller is hidden, the
     * same rule the visibility listener applies.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mExoPlayer != null && controlView != null && !isControllerVisible()) {
            startProgressTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Timer so it no longer posts progress updates after the view leaves the window;
        // this also hides the bottom bar.
        cancelUpdateProgressTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Retrieve player's inner media object.
     *
     * @return Nullable media object.
     */
    @Nullable
    public Media getMedia() {
        // Writes the live position into the media before returning it. That object is the instance
        // held by MediaCache, so the cached entry changes too.
        if (mCurrentMedia != null)
            mCurrentMedia.setPosition(getCurrentPosition());

        return mCurrentMedia;
    }

    /**
     * define a URI-based media with ease.
     *
     * @param media an instance of {@link Media}.
     */
    public void prepareWithData(@NonNull Media media) {
        // A null media or an empty id is ignored and leaves the current playback untouched.
        if (media == null || TextUtils.isEmpty(media.getId())) {
            return;
        }

        // A media with the current id is ignored, so binding the same item again does not restart
        // its playback.
        if (mCurrentMedia != null && TextUtils.equals(mCurrentMedia.getId(), media.getId())) {
            //in the process of playing or seeking.
            return;
        }

        // release pre reference to player
        releasePlayer();

        //cache to memory if not exists
        MediaCache mediaCache = MediaCache.getInstance();
        // A cached entry wins over the passed object, keeping its saved position. For example,
        // media released at 12000 ms is cached with 12000, so preparing the same id again marks
        // the timeline static and seeks to 12000.
        Media cachedMedia = mediaCache.getMedia(media.getId());
        if (cachedMedia == null) {
            mediaCache.cacheMedia(media);
            cachedMedia = media;
        }

        // fetch regenerated media.
        mCurrentMedia = cachedMedia;

        // dispatch media preparing event.
        if (mPlayerEventListener != null) {
            // The listener receives the cached instance, which may not be the object that was
            // passed in.
            mPlayerEventListener.onMediaPreparing(mCurrentMedia);
        }

        //title or nothing
        String title = media.getTitle();
        // The title comes from the passed media, not the cached copy, and an empty title shows a
        // fixed placeholder text.
        if (mToolbar != null)
            mToolbar.setTitle(TextUtils.isEmpty(title) ? "no title" : title);

        // loading state.
         displayLoadingIndicator(true);
        // inject media into real player view.
        mIsTimelineStatic = mCurrentMedia.getPosition() != 0;// assume that the playing position which greater than zero is static.
        // Used together with mPlayerWindow, which was saved by the last releasePlayer call.
        mPlayerPosition = mCurrentMedia.getPosition();
        // Whether playback starts on its own depends on the mShouldAutoPlay value set before this
        // call.
        preparePlayer(mShouldAutoPlay);
    }

    /**
     * Returns the view to its initial look, with the cover visible and the play button in state 1,
     * then stops the progress timer, releases the player and detaches it from the view.
     */
    public void resetPlayerView(){
        showVideoCover();
        displayLoadingIndicator(false);
        displayOverlayPlayButton(true, 1, null);
        cancelUpdateProgressTimer();
        releasePlayer();
        mRealPlayerView.setPlayer(null);
    }
    /**
     * The order matters. The position is cached while the player still answers queries, listeners
     * hear the last playWhenReady before release, and mCurrentMedia is cleared so a later
     * prepareWithData with the same id is not skipped. The position is kept only if the window is
     * seekable; otherwise it stays C.TIME_UNSET. Without a player this only hides the indicator.
     */
    public void releasePlayer() {
        displayLoadingIndicator(false);
        if (mExoPlayer != null) {
            cachePlayPosition();
            PlayerFactory.clearPlayer(mExoPlayer);
            mPlayerWindow = mExoPlayer.getCurrentWindowIndex();
            mPlayerPosition = C.TIME_UNSET;
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPlayerReleased(mExoPlayer.getPlayWhenReady());
            }
            // Save position.
            Timeline timeline = mExoPlayer.getCurrentTimeline();
            if (timeline != null) {
                try {
                    // If the window lookup throws, the exception is printed and mPlayerPosition
                    // stays C.TIME_UNSET, so the next prepare starts from the default position.
                    if (timeline.getWindow(mPlayerWindow, mWindow).isSeekable) {
                        mPlayerPosition = mExoPlayer.getCurrentPosition();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mExoPlayer.removeListener(mCompositeListener);
            mExoPlayer.release();
            mExoPlayer = null;
            mCurrentMedia = null;
        }
    }


    @Nullable
    public OverlayPlayButton getOverlayPlayButton() {
        return mOverlayPlayButton;
    }

    /**
     * Determine if loading state is showing.
     *
     * @param showLoading .
     */
    public void displayLoadingIndicator(boolean showLoading) {
        // Showing sets the view visible before show(); hiding relies on hide() alone and leaves
        // the visibility to the indicator.
        if (showLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }

    /**
     * Start to initialize a media player asynchronously then buffering, playing.
     *
     * @param autoPlay true to play immediately.
     */
    public void preparePlayer(boolean autoPlay) {
        // update play state.
        setShouldAutoPlay(autoPlay);

        // generate a real media player.
        boolean useStaticMode = mShouldCreateNewPlayer;
        // Each call takes a player from PlayerFactory and overwrites mExoPlayer; the player held
        // before is not released here.
        mExoPlayer = PlayerFactory.getExoPlayerByPlayerViewMode(mContext, useStaticMode);
        Timber.d("playerview mode " + mShouldCreateNewPlayer + ", exoplayer " + mExoPlayer);
        mRealPlayerView.setPlayer(mExoPlayer);
        // A video size change shows the controller, and the first rendered frame hides the cover,
        // so the thumbnail stays until real video is drawn.
        mRealPlayerView.setVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Log.e("WMUniformPlayerView", "render size change");

                mRealPlayerView.showController();
            }

            @Override
            public void onRenderedFirstFrame() {
                Log.e("WMUniformPlayerView", "render first");
                //only here will show video
                hideVideoCover();
            }
        });
        // The composite listener must be registered before prepare so that the BUFFERING and READY
        // transitions reach it.
        mExoPlayer.addListener(mCompositeListener);

        // The seek comes before prepare so the first load starts at the restored point;
        // C.TIME_UNSET falls back to the window's default position.
        if (mIsTimelineStatic) {
            if (mPlayerPosition == C.TIME_UNSET) {
                mExoPlayer.seekToDefaultPosition(mPlayerWindow);
            } else {
                mExoPlayer.seekTo(mPlayerWindow, mPlayerPosition);
            }
        }

        // prepare a media source then
        Uri uri = mCurrentMedia != null? mCurrentMedia.getMediaUri() : Uri.EMPTY;
        // A null override makes buildMediaSource infer the type from the URI's last path segment.
        MediaSource mediaSource = buildMediaSource(uri, null);
        // When the timeline is not static, both resetPosition and resetState are true, so playback
        // starts at the default position; otherwise the earlier seek is kept.
        mExoPlayer.prepare(mediaSource, !mIsTimelineStatic, !mIsTimelineStatic);

        // start playing if should
        mExoPlayer.setPlayWhenReady(mShouldAutoPlay);
    }

    /**
     * Takes effect only at the next preparePlayer call.
     */
    public void setShouldAutoPlay(boolean shouldAutoPlay) {
        this.mShouldAutoPlay = shouldAutoPlay;
    }

    /**
     * Util.inferContentType maps .mpd to DASH, .m3u8 to HLS, .ism or .isml to SmoothStreaming and
     * anything else to OTHER. For example, clip.mp4 becomes an ExtractorMediaSource and list.m3u8
     * an HlsMediaSource. The two manifest-based types load manifests through an unmetered factory
     * and chunks through mMediaDataSourceFactory; any other type value throws
     * IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.getLastPathSegment())
                : Util.inferContentType("." + overrideExtension);

        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, null);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, null);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mMediaDataSourceFactory, mMainHandler, null);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mMediaDataSourceFactory, new DefaultExtractorsFactory(),
                        mMainHandler, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public InternalValvoRixPlayerView getRealPlayerView() {
        return mRealPlayerView;
    }


    /**
     * play the current media if ready, recovery from last playing position.
     */
    public void start() {
        // Resumes from the player's current position; does nothing without a player.
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Saves the position, stops the player, which leaves it IDLE, and clears the static flag, so a
     * direct preparePlayer call afterwards does not seek. prepareWithData sets the flag again from
     * the cached position.
     */
    @Deprecated
    public void stop() {
        if (mExoPlayer != null) {
            cachePlayPosition(); //save current position to cache.

            // Internal player api
            mExoPlayer.stop();
            mExoPlayer.setPlayWhenReady(false);
            mIsTimelineStatic = false;
        }
    }

    /**
     * Callers check mExoPlayer first. An ENDED player stores 0 so the next prepare starts from the
     * beginning; for example, a clip finished at 30000 ms is saved as 0, not 30000.
     */
    private void cachePlayPosition() {
        if (mCurrentMedia != null) {
            if (mExoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                mCurrentMedia.setPosition(0);
            } else {
                mCurrentMedia.setPosition(getCurrentPosition());
            }

            MediaCache.getInstance().cacheMedia(mCurrentMedia);
        }
    }

    /**
     * Pause if media player is playing, otherwise do nothing.
     */
    public void pause() {
        // playWhenReady is cleared before the position is read, so the cached value matches the
        // paused frame.
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
            cachePlayPosition();
        }
    }

    //set the player for a gif display mask
    public void preapreGif() {
        // Hides the toolbar and controller and puts the play button into state 4; it expects the
        // layout to contain the button.
        hideAllControlView();


        //gif mask should be relative to the play button
        mOverlayPlayButton.setButtonState(4, null);
    }

    /**
     * An empty URL does nothing. For a GIF the cover shows its first frame and the background a
     * placeholder; otherwise Glide loads the cover with a 10% size preview and the background
     * through a blur with radius 25 and sampling 2.
     */
    public void loadVideoCoverThumbnail(String thumbnailUrl) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return;
        }

        boolean isGif=isGif(thumbnailUrl);
        if (mVideoCoverImg != null) {
            mVideoCoverImg.setVisibility(VISIBLE);
            if (!isGif) {
                Glide.with(mContext).load(thumbnailUrl).dontAnimate().thumbnail(0.1f).into(mVideoCoverImg);
            }else {
                ImageLoader.loadGifFirstFrame(mContext, mVideoCoverImg, thumbnailUrl);
            }
        }
        if (mVideoBg != null) {
            if (!isGif) {
                Glide.with(mContext).load(thumbnailUrl).bitmapTransform(new BlurTransformation(mContext, 25, 2)).into(mVideoBg);
            }else {
                Glide.with(mContext).load(R.drawable.ic_placeholder_image).into(mVideoBg);
            }
        }
    }

    /**
     * Lower-cases the URL and checks only the "gif" suffix without a dot, so both photo.GIF and a
     * path ending in "gif" match.
     */
    private boolean isGif(String url){
        return !TextUtils.isEmpty(url)&&url.toLowerCase().endsWith("gif");
    }

    public void showVideoCover() {
        if (mVideoCoverImg != null) {
            mVideoCoverImg.setVisibility(VISIBLE);
        }
    }

    private void hideVideoCover() {
        // The visibility check avoids setting GONE again when the cover is already hidden.
        if (mVideoCoverImg != null && mVideoCoverImg.getVisibility() == View.VISIBLE) {
            mVideoCoverImg.setVisibility(GONE);
        }
    }

    /**
     * Does nothing until the recording indicator has been inflated from its ViewStub.
     */
    private void resumeRecordingProgress() {
        if (mGifRecordingIndicator != null)
            mGifRecordingIndicator.resumeProgress();
    }

    private void pauseRecording() {

        if (mGifRecordingIndicator != null)
            mGifRecordingIndicator.pauseProgress();
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(listener);
        }
    }


    /**
     * Stored only; the toolbar menu lambda reads it at click time.
     */
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener mOnMenuItemClickListener) {
        this.mOnMenuItemClickListener = mOnMenuItemClickListener;
    }

    /**
     * Hands the listener straight to the current controller.
     */
    public void setVisibilityListener(PlaybackControlView.VisibilityListener mVisibilityListener) {
        this.mVisibilityListener = mVisibilityListener;
        controlView.setVisibilityListener(mVisibilityListener);
    }

    /**
     * Also reads the controller again and routes its click events into mCompositeListener, which
     * passes them on to this listener.
     */
    public void setPlayerEventListener(PlayerCompositeEventListener mPlayerEventListener) {
        this.mPlayerEventListener = mPlayerEventListener;

        this.controlView = mRealPlayerView.getController();
        if (controlView != null) {
            controlView.setPlayerClickEventListener(mCompositeListener);
        }

    }

    public void seekTo(long progress) {
        // Seeks within the current window, in milliseconds.
        if (mExoPlayer != null)
            mExoPlayer.seekTo(progress);
    }

    public void setVolume(float volume) {
        if (mExoPlayer != null)
            mExoPlayer.setVolume(volume);
    }

    /**
     * Enable or disable overlay play button
     *
     * @param enabled
     */
    public void enableOverlayPlayButton(boolean enabled) {
        // Changes only clickability, not visibility.
        if (mOverlayPlayButton != null) {
            mOverlayPlayButton.setClickable(enabled);
        }
    }

    /**
     * Shows the button in state 3 with the error text so the user can try again.
     */
    public void onPlayerError(@NonNull PlayError error) {
        displayLoadingIndicator(false);
        displayOverlayPlayButton(true, 3, error.getError());
    }

    /**
     * The state is set before visibility, so the button never appears with its previous state;
     * without a button in the layout this does nothing.
     */
    public void displayOverlayPlayButton(boolean visible, @OverlayPlayButton.State int state, @Nullable String extra) {
        if (mOverlayPlayButton == null) {
            return;
        }

        //update playbutton state
        mOverlayPlayButton.setButtonState(state, extra);

        // update playbutton visibility
        mOverlayPlayButton.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    private void showPlayerView() {
        // Changes visibility only when the view is GONE.
        if (mRealPlayerView != null && mRealPlayerView.getVisibility() == GONE) {
            mRealPlayerView.setVisibility(VISIBLE);
        }
    }


    /**
     * Returns true when at least 3000 ms remain. With a duration of 10000 and a position of 8000,
     * 2000 ms remain and the result is false.
     */
    private boolean isRemainTimeEnough() {
        final int MIN_RECORDING_TIME = 3000; //3s

        long current = getCurrentPosition();
        long total = getDuration();

        long remainingTime = total - current;
        if (remainingTime >= MIN_RECORDING_TIME) {
            return true;
        }

        return false;
    }

    /**
     * Works the opposite way to the controller: when the controller shows, the bar is hidden and
     * its timer stopped; when it is GONE, the timer starts. INVISIBLE changes nothing.
     */
    private void updateBottomProgressBarVisibilityAndProgress(int visibility) {
        if (visibility == View.VISIBLE) {
            cancelUpdateProgressTimer();
        } else if (visibility == View.GONE) {
            startProgressTimer();
        }
    }

    /**
     * Hides the bar and cancels the Timer and task without clearing the fields; calling it again
     * has no further effect.
     */
    private void cancelUpdateProgressTimer() {
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(View.GONE);
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mUpdateProgressTask != null) {
            mUpdateProgressTask.cancel();
        }
    }

    /**
     * Cancels any running timer first, so only one schedule is active; the first update runs at
     * once and then every 300 ms.
     */
    private void startProgressTimer() {
        cancelUpdateProgressTimer();

        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(View.VISIBLE);
            mTimer = new Timer();
            mUpdateProgressTask = new BottomProgressTimerTask();
            mTimer.schedule(mUpdateProgressTask, 0, 300);
        }
    }

    /**
     * Runs on the Timer's background thread, so the progress update is posted to the bar's UI
     * thread, where view changes must happen.
     */
    private final class BottomProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            if (mBottomProgressBar != null) {
                mBottomProgressBar.post(() -> setBottomProgressBarProgress());
            }
        }
    }

    public boolean isPlaying() {
        // Requires READY as well as playWhenReady, so a buffering player reports false.
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady()&&mExoPlayer.getPlaybackState()== ExoPlayer.STATE_READY;
    }

    public boolean isControllerVisible() {
        return mRealPlayerView.getController().isVisible();
    }

    public boolean getTextureAvail(){
        return mTextureAvail;
    }

    /**
     * Only a TextureView surface gets the listener; with other surface types mTextureAvail stays
     * false.
     */
    public void addSurfaceViewListener() {
        View surfaceView = mRealPlayerView.getVideoSurfaceView();
        if (surfaceView instanceof TextureView) {
            Log.e("PlayerView", "set texture listener");
            ((TextureView) surfaceView).setSurfaceTextureListener(mSurfaceViewListener);
        }
    }

    /**
     * Forces the playing look at once: player view shown, cover and loading indicator hidden,
     * button hidden in state 2, and the player view background made opaque.
     */
    public void showRealVideoView() {
        showPlayerView();
        hideVideoCover();
        displayLoadingIndicator(false);
        displayOverlayPlayButton(false, 2, null);
        if (mRealPlayerView != null) {
            mRealPlayerView.setBackgroundColor(Color.parseColor("#ff000000"));
        }
    }

    /**
     * Joins the controller, player and click callbacks into one object that updates this view's
     * widgets and forwards each event to mPlayerEventListener.
     */
    private class CompositeProxyListener extends SimpleCompositeEventListener implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener, OnClickListener {
        /**
         * Long.MIN_VALUE until the first GIF recording click stores a real position.
         */
        private long mRecordingStartPosition = Long.MIN_VALUE;
        @Override
        public void onVisibilityChange(int visibility) {
            Log.d(getClass().getSimpleName(), "visibility " + visibility);

            //lookup toolbar display
            setToolbarVisibility(visibility);

            // apply visibility to underlying bottom progress bar.
            updateBottomProgressBarVisibilityAndProgress(visibility);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        /**
         * The external listener is told first, then the widgets change by state: BUFFERING pauses
         * the recording progress and shows loading; READY shows the player and hides the loading
         * indicator after a delay; ENDED shows the cover and the play button in state 2.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d(getClass().getSimpleName(), " playback state " + playbackState + ", play when ready " +  playWhenReady);
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            switch (playbackState) {
                case ExoPlayer.STATE_IDLE://1
                    //initial state
                    break;
                case ExoPlayer.STATE_BUFFERING://2
                    pauseRecording();
                    mHandler.removeMessages(101);
                    displayLoadingIndicator(true);
                    displayOverlayPlayButton(false, 2, null);
                    break;
                case ExoPlayer.STATE_READY://3
                    //resume the time counting
                    if (playWhenReady) {
                        resumeRecordingProgress();
                    }

                    setKeepScreenOn(playWhenReady);
                    showPlayerView();

                    // Keeps at most one pending hide message, so repeated READY events do not
                    // stack delays.
                    if(!mHandler.hasMessages(101))
                        mHandler.sendEmptyMessageDelayed(101, 200);
                    displayOverlayPlayButton(false, 2, null);
                    break;
                case ExoPlayer.STATE_ENDED://4
                    // Clears the keep-screen-on flag that READY set while playing.
                    setKeepScreenOn(false);

                    showVideoCover();
                    displayOverlayPlayButton(true, 2, null);

                    mRealPlayerView.hideController();
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Shows state 3 with the exception message and hides the controller before notifying
            // the external listener.
            displayLoadingIndicator(false);
            displayOverlayPlayButton(true, 3, error.getMessage());

            mRealPlayerView.hideController();

            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPlayerError();
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onRequestPlayClicked() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onRequestPlayClicked();
            }
        }

        @Override
        public void onRecordGifClicked(long startAt) {
            mRecordingStartPosition = getCurrentPosition();

            //检测剩余时间是否足够，GIF最长为3秒，需要在剩余时间不足3秒时进行提示，不能开始播放
            if (isRemainTimeEnough()) {
                //prepare recording indicator
                if (mGifRecordingIndicator == null) {
                    // A ViewStub can be inflated only once; the null check on
                    // mGifRecordingIndicator keeps later clicks from looking up the stub again.
                    ViewStub stubExpandingProgressbar = (ViewStub) findViewById(R.id.stub_expanding_progressbar);
                    mGifRecordingIndicator = (ExpandingProgressBar) stubExpandingProgressbar.inflate();
                }
                if (mGifRecordingIndicator != null) {
                    mGifRecordingIndicator.start(mRealPlayerView, mPlayerEventListener);
                }
            }
            else {
                NoticeUtil.toastShort(mContext, R.string.message_failed_short_recording_time);
            }
            // Request player should play video.
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onRecordGifClicked(mRecordingStartPosition);
            }
            if(isPaused())
                start();
        }

        @Override
        public void onEnterFullScreen() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onEnterFullScreen();
            }
        }

        @Override
        public void onPauseClicked() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPauseClicked();
            }
        }

        @Override
        public void onStartClicked() {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onStartClicked();
            }
        }

        @Override
        public void onClick(View v) {
            // States 1 and 3 ask the listener to play. State 2 rebuilds the player from the
            // default position with autoplay. State 4 asks for play and keeps state 4. For every
            // state the loading indicator is shown after the switch.
            if (v == mOverlayPlayButton) {
                @OverlayPlayButton.State int state = mOverlayPlayButton.getState();
                switch (state) {
                    case 1:
                    case 3:
                        if (mPlayerEventListener != null) {
                            mPlayerEventListener.onRequestPlayClicked();
                        }
                        displayOverlayPlayButton(false, 2, "");
                        break;
                    case 2:
                        // C.TIME_UNSET makes a static timeline seek to the default position, so a
                        // replay starts from the beginning.
                        mPlayerPosition=C.TIME_UNSET;
                        preparePlayer(true);
                        displayOverlayPlayButton(false, 1, "");
                        if (mPlayerEventListener != null) {
                            mPlayerEventListener.onReplayClicked();
                        }
                        break;
                }

                displayLoadingIndicator(true);
                if (state == 4) {
                    if (mPlayerEventListener != null) {
                        mPlayerEventListener.onRequestPlayClicked();
                    }
                    displayOverlayPlayButton(false, 4, "");
                }
            }
        }

        @Override
        public void onDragProgressBar(boolean isDraged) {
            super.onDragProgressBar(isDraged);
            // Forwards drag state to the external listener after the inherited no-op.
            mPlayerEventListener.onDragProgressBar(isDraged);
        }

    }

    /**
     * Only stores the reference; it neither sets the player on the view nor registers
     * mCompositeListener.
     */
    public void setExoPlayer(SimpleExoPlayer exoPlayer) {
        this.mExoPlayer = exoPlayer;
    }

    public SimpleExoPlayer getExoPlayer() {
        return mExoPlayer;
    }

    /**
     * The GIF is animated into the cover image; the loading indicator is hidden even when the URL
     * is empty.
     */
    public void playGif(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.animateGif(mContext, mVideoCoverImg, url);
        }
        displayLoadingIndicator(false);
    }

    /**
     * Hides the button in state 2 and shows loading, the look used while waiting for playback.
     */
    public void setPlayButton() {
        displayOverlayPlayButton(false, 2, "");
        displayLoadingIndicator(true);
    }

    /**
     * An annotation with no members that can mark parameters and fields; CLASS retention keeps it
     * in class files but not at runtime.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.CLASS)
    public @interface PlayerViewMode {

    }

    /**
     * Callbacks this view fires for user actions, playback state, errors and player release; most
     * are forwarded from mCompositeListener, and onMediaPreparing comes from prepareWithData.
     */
    public interface PlayerCompositeEventListener {

        void onEnterFullScreen();

        void onStartClicked();

        void onPauseClicked();

        void onReplayClicked();

        void onDragProgressBar(boolean dragging);

        void onGifGenerating();

        /**
         * Request to generate a gif.
         * @param startAt
         */
        void onRecordGifClicked(long startAt);

        /**
         * Request play video
         */
        void onRequestPlayClicked();

        /**
         * Basic state changed.
         *  @param playWhenReady
         * @param playbackState
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /**
         * Error occurred when playing.
         */
        void onPlayerError();

        /**
         * Called before the menu listener, after the toolbar and controller have been hidden.
         */
        void onMenuItemClicked(MenuItem item);

        void onMediaPreparing(Media media);

        /**
         *
         * A gif was recorded finished.
         * @param localUri uri of gif file.
         */
        void onGifRecorded(Uri localUri);

        void onGifRecordCanceled();

        /**
         * Callback fired when the player has released.
         *
         * @param isPlayingBeforeRelease playing state.
         */
        void onPlayerReleased(boolean isPlayingBeforeRelease);
    }

    /**
     * Implements every callback as a no-op, so implementers override only what they need;
     * CompositeProxyListener builds on it.
     */
    public static class SimpleCompositeEventListener implements PlayerCompositeEventListener {
        @Override
        public void onEnterFullScreen() {
        }

        @Override
        public void onStartClicked() {

        }

        @Override
        public void onPauseClicked() {

        }

        @Override
        public void onReplayClicked() {

        }

        @Override
        public void onDragProgressBar(boolean dragging) {

        }

        @Override
        public void onGifGenerating() {

        }

        @Override
        public void onRecordGifClicked(long startAt) {

        }

        @Override
        public void onRequestPlayClicked() {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayerError() {

        }

        @Override
        public void onMenuItemClicked(MenuItem item) {

        }

        @Override
        public void onMediaPreparing(Media media) {

        }

        @Override
        public void onGifRecorded(Uri localUri) {

        }

        @Override
        public void onGifRecordCanceled() {

        }

        @Override
        public void onPlayerReleased(boolean isPlayingBeforeRelease) {

        }
    }




}
