/*
 * Plays one video or playlist episode in a fragment. It reads a video code, a local/online flag
 * and a selected index from its arguments, builds a playback presenter and a subtitle presenter in
 * onCreate, and those presenters drive the screen through the PlayerContract2.View and
 * SubtitleContract.View callbacks below. Player events come into the anonymous
 * BaseEasyVideoEventsCallback, which saves play history, moves on to the next episode or to
 * recommended videos, and shows or hides a native ad block on pause and start. A Handler,
 * mTapJoyHandler, asks for a mid-roll Tapjoy placement a set time after the player is prepared,
 * counts down on a label and then pauses playback to show it. Subtitle state lives in mSubtitle
 * and is restored, toggled and saved through the subtitle presenter.
 */
package com.valvorix.video.uimodule.player;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.MediaRate;
import com.qualevia.watchme.player.PlayError;
import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.VideoEncodeUtils;
import com.valvorix.video.di.component.DaggerPlayerViewComponent2;
import com.valvorix.video.di.component.DaggerSubtitleComponent;
import com.valvorix.video.di.module.PlayPresenterModule2;
import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.adv.NativeVideoHolder;
import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;
import com.valvorix.video.uimodule.player.subtitle.SubtitleSettingFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.websocket.WebSocketFactory;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * One object serves as the presenter's view, the playlist's selection listener, the subtitle view
 * and settings listener, and the Tapjoy video listener, so all of these callbacks share the fields
 * below.
 */
public class PlayerFragment2 extends BaseFragment implements PlayerContract2.View, PlaylistFragment.OnEpisodeSelectedListener,
        SubtitleContract.View, SubtitleSettingFragment.OnSubtitleChangeListener, TJPlacementVideoListener {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String EXTRA_VIDEO_CODE = "player_fragment_video_code";
    private static final String EXTRA_LOCALLY_PLAY = "locally_play";
    private static final String EXTRA_SELECTED_INDEXC = "extra_selected_index";
    private static final String BUNDLE_KEY_URI = "uri";
    private static final String BUNDLE_KEY_RATE_SOURCE = "data";
    private static final String BUNDLE_KEY_NAME = "mName";
    private ViewGroup mRootView;
    @BindView(R.id.player)
    EasyVideoPlayer mPlayerView;
    @BindView(R.id.iv_websocket)
    ImageView mIvWebsocket;
    @BindView(R.id.player_up_button)
    View mPlayerUpBtn;
    private PlayerContract2.Presenter mPresenter;
    private SubtitleContract.Presenter mSubtitlePresenter;
    /**
     * Starts as the code from the arguments. showVideoDetails replaces it each time the presenter
     * reports a video, and every URL, subtitle and history request uses the current value.
     */
    private String mCurrentVideoCode;
    /**
     * Stays null until the first showVideoDetails. While it is null, savePlayHistory does nothing
     * and the error tracking in showError sends empty strings for bitrate and ticket.
     */
    private Video mCurrentVideo;
    private String placementName;
    private BaseEasyVideoEventsCallback mEasyVideoCallback;
    /**
     * Chooses the local presenter over the remote one and sets the callback's online flag to "0"
     * instead of "1".
     */
    private boolean mLocallyPlay;
    private PlayerToDetailsListener mPlayerToDetailsListener;

    private Subtitle mSubtitle;
    /**
     * Passed to loadVideoPlaylist so the presenter can start at this playlist entry.
     */
    private int mCurrentSelectedIndex;
    private NextVideoView.OnPlayVideoListener mOnNextVideoListener;
    private NextVideoView mNextVideosView;
    private PlaylistFragment mPlaylistFragment;
    /**
     * The same list instance is refilled by notifyRecommendedVideos and read when a single-type
     * video completes.
     */
    private List<Video> mRecVideos = new ArrayList<>();
    /**
     * Message codes that AdvTask handles: 10 and 11 both request a placement, and 20 runs one step
     * of the pre-show countdown.
     */
    private static final int MSG_PLAY_VIDEOADV = 10;
    private static final int MSG_PLAY_VIDEOADV2 = 11;
    private static final int MSG_PLAY_SHOWAD = 20;

    int delayMillis = 0;
    /**
     * 1000 * 60 * 5 = 300000 ms, the wait after onPrepared before a mid-roll placement is
     * requested.
     */
    int delayMillis2 = 1000 * 60 * 5;

    /**
     * Replaced on every requestPlacement call. While it is null, showPlacement does nothing.
     */
    private TJPlacement mMidRollPlacement;

    /**
     * Native ad block created in initAdView. showAdv moves it into the small container while
     * paused and stops and clears it on start.
     */
    private NativeAdBlockView mCustomBaidu;
    @BindView(R.id.adv_video_cotainer)
    ViewGroup mAdvVideoCotainer;
    @BindView(R.id.adv_text_time)
    TextView mAdTime;
    @BindView(R.id.adv_container)
    ViewGroup mContainerSmall;
    @BindView(R.id.adv_container_full)
    ViewGroup mAdvContainerFull;

    /**
     * Created anew by each requestPrepareVideoAd call and released in onDestroyView.
     */
    private NativeVideoHolder mNativeVideoHolder;
    /**
     * Pre-roll video ad callbacks: onPlay pauses the main video while the ad runs, and onFinish
     * destroys the ad's media view before playback resumes.
     */
    NativeVideoHolder.NativeVideoAdvCallBack mNativeVideoAdvCallBack = new NativeVideoHolder.NativeVideoAdvCallBack(){
        @Override
        public void onPlay() {
            mPlayerView.pause();
            showAdv(false);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {
            mNativeVideoHolder.destoryMediaView();
            mPlayerView.start();
            showAdv(false);
        }
    };

    @Override
    public void onVideoStart(TJPlacement placement) {

    }

    @Override
    public void onVideoError(TJPlacement placement, String s) {

    }

    @Override
    public void onVideoComplete(TJPlacement placement) {
        Log.d("tapjoy","video complete");
    }

    /**
     * The main video is paused before the content shows, and the listener's onContentDismiss
     * restarts it.
     */
    private void showPlacement(){
        if(mMidRollPlacement != null){
            mPlayerView.pause();
            mMidRollPlacement.showContent();
        }
    }

    /**
     * The placement name depends on PackageUtils.isKubo123. The listener is attached before
     * requestContent, so the ready callback can start the countdown instead of showing the content
     * at once.
     */
    private void requestPlacement() {
        if (PackageUtils.isKubo123()){
            placementName = "midRollad_99";
        }else{
            placementName = "midRollad_me";
        }
        mMidRollPlacement = Tapjoy.getPlacement(placementName, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                Log.d("tapjoy","request ad success");
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                Log.d("tapjoy","request ad failed");
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                Log.d("tapjoy","show ad");
                // Posting MSG_PLAY_SHOWAD starts the countdown in onShowAdvDelay. The content
                // itself is shown only after the countdown runs out.
                mTapJoyHandler.sendEmptyMessage(MSG_PLAY_SHOWAD);
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {

            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                Log.d("tapjoy","content miss");
                mPlayerView.start();
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                // Purchase and reward requests are acknowledged at once with completed(). Nothing
                // else is done with them.
                tjActionRequest.completed();
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                tjActionRequest.completed();
            }
        });
        // Sends the placement's video start, error and complete events to this fragment's
        // TJPlacementVideoListener methods.
        mMidRollPlacement.setVideoListener(this);
        mMidRollPlacement.requestContent();
    }

    /**
     * Factory that puts the three arguments into a Bundle. Using it keeps the values when the
     * system recreates the fragment.
     */
    public static PlayerFragment2 newInstance(String videoCode, boolean locallyPlay, int selectedIndex) {
        PlayerFragment2 fragment = new PlayerFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_CODE, videoCode);
        bundle.putBoolean(EXTRA_LOCALLY_PLAY, locallyPlay);
        bundle.putInt(EXTRA_SELECTED_INDEXC, selectedIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof PlayerToDetailsListener) {
            mPlayerToDetailsListener = (PlayerToDetailsListener) getActivity();
        }

        mEasyVideoCallback = new BaseEasyVideoEventsCallback(context) {
            @Override
            public void onEpisodesBtnClicked(EasyVideoPlayer player) {
                super.onEpisodesBtnClicked(player);
                showVideosPlaylist();
            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {
                super.onPrepared(player);
                // Runs only if AdConfig enables Tapjoy for the PLAYER location. Removing pending
                // messages first means a second onPrepared, such as after switching episodes,
                // restarts the five-minute timer instead of adding another.
                if(AdConfig.containsAd(AdConfig.AdLocal.PLAYER, PlayerFragment2.this.mContext, AdConfig.AdType.TAPJOY)){
                    Log.d("tapjoy","show ad");
                    mTapJoyHandler.removeMessages(MSG_PLAY_VIDEOADV2);
                    mTapJoyHandler.sendEmptyMessageDelayed(MSG_PLAY_VIDEOADV2,delayMillis2);
                }
            }

            @Override
            public void onCompletion(EasyVideoPlayer player) {
                super.onCompletion(player);
                int duration = player.getDuration();
                // Saving position 0 on completion makes the next open of this video start from the
                // beginning.
                savePlayHistory(0);
                Video video = mPresenter.findVideoFromPlaylist(mCurrentVideoCode);
                // A single-type video shows the recommended list. Episodes, and videos not found
                // in the playlist (null), go to the presenter's playNextVideo.
                if (video != null && video.isSingleType()) {
                    showRecommendedPlayableVideos(mRecVideos);
                } else {
                    mPresenter.playNextVideo();
                }

            }

            @Override
            public void onNext(EasyVideoPlayer player) {
                // Does nothing until showRecommendedPlayableVideos has created the next-videos
                // view.
                if (mNextVideosView != null) {
                    mNextVideosView.playNextByPosition(0);
                }
            }

            @Override
            public void onReplay(EasyVideoPlayer player) {
                super.onReplay(player);
                if (mNextVideosView != null) {
                    mNextVideosView.playNextByPosition(-1);
                }
                // A replay also resets the saved position to 0.
                savePlayHistory(0);
            }


            @Override
            public void onPaused(EasyVideoPlayer player) {
                super.onPaused(player);
                // Saves the current position so a later open resumes here, then shows the ad block
                // while the video is paused.
                savePlayHistory(player.getCurrentPosition());
                Timber.d("onPaused");
                showAdv(true);
            }

            @Override
            public void onStarted(final EasyVideoPlayer player, boolean wasSeeked) {
                super.onStarted(player, wasSeeked);
                showAdv(false);
            }

            @Override
            public void onClickVideoFrame(EasyVideoPlayer player) {
                super.onClickVideoFrame(player);
                // Tapping the video closes the episode list if it is showing.
                if (mPlaylistFragment != null && mPlaylistFragment.isAdded()) {
                    mPlaylistFragment.dismiss();
                }
            }

            @Override
            public void onRetry(EasyVideoPlayer player, @Nullable MediaRate source) {
                super.onRetry(player, source);
                // Requests the playable URL again for the current code, with the same false flag
                // that the default retry in showError uses.
                mPresenter.requestVideoPlayableUrl(mCurrentVideoCode, false);
            }
        };
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentVideoCode = bundle.getString(EXTRA_VIDEO_CODE);
            mLocallyPlay = bundle.getBoolean(EXTRA_LOCALLY_PLAY);
            mCurrentSelectedIndex = bundle.getInt(EXTRA_SELECTED_INDEXC);
        }
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.setOnline(mLocallyPlay ? "0" : "1");
        }

        if (mLocallyPlay) {
            // Both branches build the same Dagger component. They differ only in the presenter
            // getter, local versus remote.
            mPresenter = DaggerPlayerViewComponent2.builder()
                    .applicationComponent(getAppComponent())
                    .playPresenterModule2(new PlayPresenterModule2(this))
                    .build().getLocalPlayerPresenter();
        } else {
            mPresenter = DaggerPlayerViewComponent2.builder()
                    .applicationComponent(getAppComponent())
                    .playPresenterModule2(new PlayPresenterModule2(this))
                    .build().getPlayPresenter();
        }

        mSubtitlePresenter = DaggerSubtitleComponent.builder()
                .applicationComponent(getAppComponent())
                .subtitlePresenterModule(new SubtitlePresenterModule(this))
                .build().getSubtitleDisplayPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_watchme_player, container, false);
        ButterKnife.bind(this, mRootView);

        mPlayerView.setCallback(mEasyVideoCallback);

        initAdView();

        if (PackageUtils.showWebSocket()) {
            showSocketStatue(WebSocketFactory.isWebSocketOpen());
        }
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
        updatePlayerUpBtnVisibility(orientation);
    }

    /**
     * The ad block is first attached to the full-screen container, then told the current
     * orientation through changeAdConfig.
     */
    private void initAdView(){
        mCustomBaidu = new NativeAdBlockView(mContext, mContainerSmall, AdConfig.getConfigOption(mContext,AdConfig.AdLocal.VIDEODETAIL_PLAYER), AdModel.TYPE_PLAYER);
        mCustomBaidu.setContainerView(mAdvContainerFull, true);
        changeAdConfig(getResources().getConfiguration().orientation);
    }



    /**
     * Passing true moves the block into the small container and loads an ad. Passing false hides
     * and empties both containers and stops the block. Any exception is caught and printed, so a
     * failing ad does not break the player callbacks that call this.
     */
    private void showAdv(boolean show) {
        try {
            if (show) {
                mCustomBaidu.setContainerView(mContainerSmall, false);
                mCustomBaidu.loadAdv();
            } else {
                mContainerSmall.setVisibility(View.GONE);
                mAdvContainerFull.setVisibility(View.GONE);
                mContainerSmall.removeAllViews();
                mAdvContainerFull.removeAllViews();
                mCustomBaidu.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (CompatUtil.IS_ANDROID_N_LATER) {
            loadVideoDetails(mCurrentVideoCode, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            loadVideoDetails(mCurrentVideoCode, false);
        }
        if (mLocallyPlay) {

        } else {

        }
    }

    /**
     * Loads the playlist only when the player is not prepared and the presenter's playlist is
     * empty, or when force is set. For example, returning from the background with a prepared
     * player skips the load, while refreshPlayer passes force and always reloads.
     */
    private void loadVideoDetails(String videoCode, boolean force) {
        Timber.d("load details playerview prepared %s", mPlayerView.isPrepared());
        if ((!mPlayerView.isPrepared() && mPresenter.getPlaylist().isEmpty()) || force) {
            mPresenter.loadVideoPlaylist(videoCode, false, mCurrentSelectedIndex);
        }
    }

    /**
     * Sends a play-end event for the video that was playing before reset() clears the player, then
     * forces a reload for the new code.
     */
    public void refreshPlayer(String videoCode) {
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.trackPlayEndEvent(mPlayerView);
        }
        resetPlayer();
        loadVideoDetails(videoCode, true);
    }

    public void onRecVideoClicked(String videoCode) {
        refreshPlayer(videoCode);
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.onRecVideoToPlay(videoCode);
        }
    }

    private void resetPlayer() {
        if (mPlayerView != null) {
            mPlayerView.reset();
        }
    }

    /**
     * Replaces the contents rather than the list object, so later reads in onCompletion see the
     * latest recommendations.
     */
    public void notifyRecommendedVideos(List<Video> recommendedVideos) {
        if (!mRecVideos.isEmpty()) {
            mRecVideos.clear();
        }
        mRecVideos.addAll(recommendedVideos);
    }

    @Override
    public void invalidateSubtitlesView(Subtitle subtitle) {
        mSubtitle = subtitle;
        updateToolbarMenu(mContext.getResources().getConfiguration().orientation);
    }

    @Override
    public void restoreSubtitleSetting(@Nullable Subtitle.Local localSubtitle) {
        String languageCode = LocaleHelper.localeLanguageCode(mContext);
        Subtitle.Remote targetSubtitle;
        if (localSubtitle != null) {
            languageCode = TextUtils.isEmpty(localSubtitle.languageCode) ? languageCode : localSubtitle.languageCode;
            targetSubtitle = extractRemoteSubtitle(languageCode, mSubtitle.getLanguages());
            localSubtitle.languageCode = targetSubtitle.languageCode;
        } else {
            targetSubtitle = extractRemoteSubtitle(languageCode, mSubtitle.getLanguages());

            localSubtitle = new Subtitle.Local(mCurrentVideoCode, targetSubtitle.languageCode);
        }
        mSubtitle.setLocal(localSubtitle);
        // Applies the saved position, the on/off state (onSubtitleToggle also saves it) and the
        // timeline offset before the subtitle file loads.
        onSubtitlePositionChanged(localSubtitle.getPosition());
        onSubtitleToggle(localSubtitle.subtitleOn);
        onSubtitleTimelineAdjust(localSubtitle.timelineOffsetInMs);
        mSubtitlePresenter.loadSubtitleFile(targetSubtitle.url, mCurrentVideoCode);
    }

    /**
     * Returns the first entry whose code matches. With no match it returns index 0, so the list
     * must not be empty.
     */
    private Subtitle.Remote extractRemoteSubtitle(String languageCode, List<Subtitle.Remote> subtitles) {
        for (Subtitle.Remote subtitle : subtitles) {
            if (TextUtils.equals(languageCode, subtitle.languageCode)) {
                return subtitle;
            }
        }
        return subtitles.get(0);
    }

    @Override
    public void showSubtitle(String content) {
        mPlayerView.showSubtitle(content);
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * A null error only hides the notice. Any other error resets the player and reports an error
     * code: 1036 reports AUTH_ERROR, 1034 reports DETAIL_ERROR, and everything else reports
     * OTHER_ERROR.
     * The retry action then picks the recovery step from the same error code.
     */
    @Override
    public void showError(@Nullable Error error) {
        Timber.d("error %s", error);
        if (error == null) {
            mPlayerView.hideErrorNotice();
        } else {
            // Reset first, so a stale source does not keep playing behind the error notice.
            resetPlayer();

            PlayError playError = convertPlayErrorCode(error);
            if (mEasyVideoCallback != null) {
                switch (error.errorCode()) {
                    case Error.ERROR_GET_VIDEO_SOURCE_URL:

                        mEasyVideoCallback.trackPlayErrorEvent(mCurrentVideoCode, mCurrentVideo != null ? mCurrentVideo.getBitrate() : "",
                                mCurrentVideo != null ? mCurrentVideo.getTicket() : "", 0, BaseEasyVideoEventsCallback.AUTH_ERROR, "", error.getResultStatusCode() + "");
                        break;
                    case Error.ERROR_LOAD_VIDEO_DETAILS:

                        mEasyVideoCallback.trackPlayErrorEvent(mCurrentVideoCode, mCurrentVideo != null ? mCurrentVideo.getBitrate() : "",
                                mCurrentVideo != null ? mCurrentVideo.getTicket() : "", 0, BaseEasyVideoEventsCallback.DETAIL_ERROR, "", error.getResultStatusCode() + "");

                        break;

                    default:
                        mEasyVideoCallback.trackPlayErrorEvent(mCurrentVideoCode, mCurrentVideo != null ? mCurrentVideo.getBitrate() : "",
                                mCurrentVideo != null ? mCurrentVideo.getTicket() : "", 0, BaseEasyVideoEventsCallback.OTHER_ERROR, "", error.getResultStatusCode() + "");
                        break;
                }
            }

            mPlayerView.showErrorNotice(playError, view -> {
                if (mEasyVideoCallback != null) {
                    // Each retry counts as a new play start for tracking, with empty bitrate and
                    // ticket.
                    mEasyVideoCallback.trackPlayStartEvent(mCurrentVideoCode, "", "", 0);
                }
                switch (error.errorCode()) {
                    case Error.ERROR_GET_VIDEO_SOURCE_URL:
                        Timber.d("source url %s", mCurrentVideoCode);
                        mPresenter.requestVideoPlayableUrl(mCurrentVideoCode, false);
                        break;
                    case Error.ERROR_MOBILE_CONNECTIVITY:
                        // Only the mobile-connectivity case passes true when it asks for the URL
                        // again.
                        mPresenter.requestVideoPlayableUrl(mCurrentVideoCode, true);
                        break;
                    case Error.ERROR_LOAD_VIDEO_DETAILS:
                        // A failed details load reloads the whole playlist with force set.
                        loadVideoDetails(mCurrentVideoCode, true);
                        break;
                    default:
                        mPresenter.requestVideoPlayableUrl(mCurrentVideoCode, false);
                }
            });
        }
    }

    /**
     * Maps error codes to what the player shows: 1025 gives ERROR_CONNECTIVITY_MOBILE with an OK
     * button, 1024 gives ERROR_CONNECTIVITY with an OK button, and anything else gives
     * ERROR_GET_PLAYABLE_URL with a retry button.
     */
    private PlayError convertPlayErrorCode(Error error) {
        PlayError playError;
        switch (error.errorCode()) {
            case Error.ERROR_MOBILE_CONNECTIVITY:
                playError = new PlayError(PlayError.ERROR_CONNECTIVITY_MOBILE,
                        mContext.getString(R.string.message_prompting_mobile_network),
                        mContext.getString(R.string.ok));
                break;
            case Error.ERROR_CONNECTIVITY:
                playError = new PlayError(PlayError.ERROR_CONNECTIVITY,
                        mContext.getString(R.string.message_error_connection),
                        mContext.getString(R.string.ok));
                break;
            default:
                playError = new PlayError(PlayError.ERROR_GET_PLAYABLE_URL, NoticeWidget.noticeMessage(mContext, error), mContext.getString(R.string.btn_retry));
        }
        return playError;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mPlayerView.setProgressIndicatorActive(active);
        } else {
            if (mPlayerView.isPrepared()) {
                mPlayerView.setProgressIndicatorActive(active);
            }
        }
    }

    @Override
    public void showVideoDetails(Video video) {
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.setRelatedMediaInfo(video);
        }
        if (mPlayerToDetailsListener != null) {
            mPlayerToDetailsListener.onVideoPreparing(video.getCode());
        }
        mCurrentVideo = video;
        mCurrentVideoCode = video.getCode();
        mPlayerView.setMediaTitle(video.getTitle());
        mPlayerView.setEpisodeBtnVisibility(!video.isSingleType());
    }

    @Override
    public void showVideosPlaylist() {
        mPlaylistFragment = PlaylistFragment.newInstance(mPresenter.getPlaylist(), mCurrentVideoCode)
                .textColor(R.color.white_primary, R.color.blue, R.color.white_secondary)
                .backgroundColor(R.color.black_transparency_low)
                .titleAreaClosable(false)
                .titleAreaVisible(true)
                .titleText(mContext.getString(R.string.text_media_select_episode))
                .titleColor(R.color.white_primary)
                .titleBgRes(R.color.transparent)
                .fullSpanDivider(R.drawable.divider_bleed_on_darker_bg)
                .titleAreaMargin(DensityUtil.dip2px(mContext, 24))
                .onEpisodeSelectedListener(this);
        PlaylistFragment.showAsEmbeddedFragment(R.id.playlist_container,
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.horizontal_right_slide_in, R.anim.horizontal_left_slide_out), mPlaylistFragment);
    }

    @Override
    public void notifyPlaylist(List<Video> episodes) {
        if (mPlayerToDetailsListener != null) {
            mPlayerToDetailsListener.onPlaylistFetched(episodes);
        }
    }

    public PlayerContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showAvailableRatesAndPlay(MediaRates mediaRates, PlayHistory playHistory) {
        List<MediaRates.Rate> rates = mediaRates.getRates();
        List<MediaRate> sources = new ArrayList<>();
        int selectedIndex = 0;
        for (MediaRates.Rate rate : rates) {
            sources.add(new MediaRate(rate.getName(), rate.getRate(),
                    rate.getUri(), rate.getSize(), mediaRates.getTicket()).headers(rate.getHeaders()));
            if (playHistory != null && TextUtils.equals(rate.getName(), playHistory.getRate())) {
                selectedIndex = rates.indexOf(rate);
            }
        }
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        mPlayerView.setAvailableRates(sources);

        MediaRate selectedRate = sources.isEmpty() ? null : sources.get(selectedIndex);
        if (selectedRate == null && mediaRates.getFirstPlayableUrl() != null) {
            selectedRate = new MediaRate("", 0, mediaRates.getFirstPlayableUrl(), 0, mediaRates.getTicket());
        }
        if (selectedRate == null) {
            return;
        }
        int position = playHistory != null ? playHistory.getPosition() : 0;
        Timber.d("play history position %s", position);
        // The initial position and the listener notification are set before setSource, so playback
        // starts at the saved spot.
        mPlayerView.setInitialPosition(position);
        savePlayHistory(position);

        if (mPlayerToDetailsListener != null) {
            mPlayerToDetailsListener.onVideoPrepared(mCurrentVideoCode,
                    selectedRate.getSourceUrl());
        }
        mPlayerView.setSource(selectedRate);

    }

    /**
     * Needs both a current source and mCurrentVideo; otherwise it does nothing. The record is
     * keyed by the video code and stores the parent code, the time, the rate name, the position
     * and the cover.
     */
    private void savePlayHistory(int position) {
        if (mPlayerView == null) {
            return;
        }
        MediaRate source = mPlayerView.getSourceRateInfo();
        Video video = mCurrentVideo;
        if (source == null || video == null) {
            return;
        }
        mPresenter.savePlayHistory(
                new PlayHistory(video.getCode())
                        .parentCode(mPresenter.getPlaylistParentCode())
                        .modifiedTime(System.currentTimeMillis())
                        .rate(source.getRateName())
                        .position(position)
                        .cover(video.getEpisodePicture())
                        .title(video.getTitle())
        );
    }

    @Override
    public void showMobileNetworkAlert() {
        showError(new Error(Error.ERROR_MOBILE_CONNECTIVITY));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateToolbarMenu(newConfig.orientation);
        updateWebsocket();
        updatePlayerUpBtnVisibility(newConfig.orientation);
        changeAdConfig(newConfig.orientation);
    }

    private void changeAdConfig(int orientation){
        if(mCustomBaidu!=null){
            mCustomBaidu.onConfigChanged(orientation);
        }
    }

    private void updatePlayerUpBtnVisibility(int orientation) {
        if (mPlayerUpBtn == null) {
            return;
        }
        // The up button is hidden in landscape and shown otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerUpBtn.setVisibility(View.GONE);
        } else {
            mPlayerUpBtn.setVisibility(View.VISIBLE);
        }
    }

    private void updateWebsocket() {
        if (mIvWebsocket == null) {
            return;
        }
        // Shown only when PackageUtils.showWebSocket allows it and the screen is not in landscape.
        mIvWebsocket.setVisibility(PackageUtils.showWebSocket() && !isLandScape() ? View.VISIBLE : View.GONE);
    }

    /**
     * Portrait clears the menu with -1 and null. Landscape installs the subtitle menu only once
     * mSubtitle is known, and otherwise leaves the menu unchanged.
     */
    private void updateToolbarMenu(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mPlayerView != null) {
                mPlayerView.showPlayerToolbarMenu(-1, null);
            }
        } else {
            if (mPlayerView != null && mSubtitle != null) {
                mPlayerView.showPlayerToolbarMenu(R.menu.menu_player, item -> {
                    if (item.getItemId() == R.id.action_subtitle) {
                        SubtitleSettingFragment.show(mSubtitle, getChildFragmentManager());
                    }

                    return true;
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onStop() {
        // Cancels the pending placement request and countdown, so no ad is shown while the
        // fragment is stopped.
        super.onStop();
        mTapJoyHandler.removeMessages(MSG_PLAY_VIDEOADV2);
        mTapJoyHandler.removeMessages(MSG_PLAY_SHOWAD);
        if (CompatUtil.IS_ANDROID_N_LATER) {
            mPlayerView.pause();
        }
    }

    /**
     * A denied permission closes the activity. Request code REQUEST_PERMISSION_WRITE_EXTERNAL
     * matches requestPermissionIfNeed.
     */
    @Override
    public void handlePermissionResult(int requestCode, boolean fullyGranted) {
        if (!fullyGranted) {
            NoticeUtil.toastShort(mContext, "The player need the permission to work properly");
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            // Only the write-external request reloads details. Other granted codes are ignored.
            switch (requestCode) {
                case BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL:
                    loadVideoDetails(mCurrentVideoCode, false);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayerView.release();
        mNextVideosView = null;

        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }

        if (mSubtitlePresenter != null) {
            mSubtitlePresenter.onUnsubscribe();
        }

        if (mCustomBaidu!=null) {
            mCustomBaidu.onActivityDestroy();
        }

        if (mNativeVideoHolder != null) {
            mNativeVideoHolder.onActivityDestroy();
        }
    }

    @Override
    public void onEpisodeSelected(Video video) {
        mPresenter.onUnsubscribe();
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.onEpisodeSelected(mPlayerView, video);
        }
        int position = mPlayerView.getCurrentPosition();
        savePlayHistory(position);
        showVideoDetails(video);

        if (mPlayerView != null) {
            mPlayerView.setAutoPlay(true);
        }
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        if (mPresenter != null) {
            mPresenter.requestVideoPlayableUrl(video.getCode(), !PreferenceUtils.isPlayWifiOnly(mContext));
        }
    }

    /**
     * Looks the code up in the presenter's playlist. Unknown codes are ignored.
     */
    public void onEpisodeSelected(String videoCode) {
        Video selectedVideo = mPresenter.findVideoFromPlaylist(videoCode);
        if (selectedVideo != null) {
            onEpisodeSelected(selectedVideo);
        }
    }

    @Override
    public void onSubtitleLanguageChanged(Subtitle.Remote subtitle) {
        onSubtitleToggle(true);
        if (TextUtils.equals(mSubtitle.getLocal().languageCode, subtitle.languageCode)) {
            return;
        }
        mSubtitle.getLocal().languageCode = subtitle.languageCode;
        mSubtitlePresenter.loadSubtitleFile(subtitle.url, mCurrentVideoCode);

        ContentValues values = new ContentValues(1);
        values.put("language_code", subtitle.languageCode);
        mSubtitlePresenter.onSubtitleSettingsChanged(values, mCurrentVideoCode);
    }

    @Override
    public void onSubtitlePositionChanged(@SubtitlePosition int position) {
        mPlayerView.setSubtitleViewPosition(position);
    }

    @Override
    public void onSubtitleToggle(boolean on) {
        mPlayerView.toggleSubtitle(on);
        if (mSubtitle != null && mSubtitle.getLocal() != null) {
            mSubtitle.getLocal().subtitleOn = on;
            ContentValues contentValues = new ContentValues();
            contentValues.put("subtitle_on", on);
            mSubtitlePresenter.onSubtitleSettingsChanged(contentValues, mCurrentVideoCode);
        }
    }

    @Override
    public void onSubtitleTimelineAdjust(int timelineOffset) {
        mPlayerView.setSubtitleTimeline(timelineOffset);
    }

    /**
     * Back closes the episode list first. Otherwise the player handles it.
     */
    public void onBackPressed() {
        if (mPlaylistFragment != null && mPlaylistFragment.isAdded()) {
            mPlaylistFragment.dismiss();
        } else if (mPlayerView != null) {
            mPlayerView.onBackPressed();
        }
    }

    /**
     * The next-videos view is created once per view hierarchy, added over the whole root, and reused. Nothing happens
     * before the view hierarchy exists.
     */
    private void showRecommendedPlayableVideos(List<Video> recommendedVideos) {
        if (mRootView == null) {
            return;
        }
        if (mNextVideosView == null) {
            mNextVideosView = new NextVideoView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mRootView.addView(mNextVideosView, layoutParams);
            mNextVideosView.setPadding(padding, padding, padding, padding);
        }
        // The listener is created once and reused. A null next video is ignored. Playing a video
        // hides the completion controls and refreshes the player, and cancelling shows those
        // controls again.
        if (mOnNextVideoListener == null) {
            mOnNextVideoListener = new NextVideoView.OnPlayVideoListener() {
                @Override
                public void onPlayNextVideo(Video nextVideo) {
                    if (nextVideo == null) {
                        return;
                    }
                    if (mPlayerView != null) {
                        mPlayerView.showCompletionControls(false);
                    }
                    if (mEasyVideoCallback != null) {
                        mEasyVideoCallback.onRecVideoToPlay(nextVideo.getCode());
                    }
                    refreshPlayer(nextVideo.getCode());
                }

                @Override
                public void onCancel() {
                    mPlayerView.showCompletionControls(true);
                }
            };
        }
        mNextVideosView.setOnVideoClickListener(mOnNextVideoListener);
        // Child fragment manager, so fragments shown by the view belong to this fragment.
        mNextVideosView.notifyVideosChanged(getChildFragmentManager(), recommendedVideos);
    }

    @OnClick(R.id.iv_websocket)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_websocket:
                ((VideoDetailsActivity) mContext).showWebSocketDialog(true);
                break;
        }
    }

    @OnClick(R.id.player_up_button)
    public void onPlayerUpButtonClicked() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.finish();
        }
    }

    /**
     * The selected state shows whether the socket is open, and visibility is recomputed for the
     * current orientation.
     */
    public void showSocketStatue(boolean isOpen) {
        if (mIvWebsocket == null) {
            return;
        }
        mIvWebsocket.setSelected(isOpen);
        updateWebsocket();
    }

    public void start() {
        mPlayerView.start();
    }

    /**
     * Returns an integer in [m, n], ends included. For m=1, n=3: Math.random()*3+1 lies in [1, 4),
     * which truncates to 1, 2 or 3.
     */
    private int xfRandom(int m, int n) {
        return (int) (Math.random() * (n - m + 1) + m);
    }

    /**
     * Implemented by the hosting activity so it can follow the current code, the chosen source URL
     * and the fetched episodes.
     */
    public interface PlayerToDetailsListener {
        void onVideoPreparing(String videoCode);

        void onVideoPrepared(String videoCode, String url);

        void onPlaylistFetched(List<Video> videos);
    }

    public interface OnShouleLoadAdListener {
        void onShouleLoadAdv();

        void onShowAdvDelay();
    }

    /**
     * Field initializer, so the handler exists before any lifecycle callback posts to it. count
     * holds the countdown, which starts at 5.
     */
    AdvTask mTapJoyHandler = new AdvTask(new OnShouleLoadAdListener() {
        int count = 5;

        @Override
        public void onShouleLoadAdv() {
            Log.d("tapjoy","request tapjoy ad");
            requestPlacement();
        }

        // Counts down once per second on the ad label, then shows the placement
        @Override
        public void onShowAdvDelay() {
            if(count>0){
                mAdTime.setText(count+" Ad");
                mAdTime.setVisibility(View.VISIBLE);
                mTapJoyHandler.sendEmptyMessageDelayed(MSG_PLAY_SHOWAD, 1000);
                count--;
            }else{
                mAdTime.setVisibility(View.INVISIBLE);
                showPlacement();
                // Trace from onContentReady: messages show 5, 4, 3, 2 and 1 Ad, one second apart.
                // The sixth message finds count at 0, hides the label and shows the placement.
                // Resetting to 5 gives the next placement a full countdown.
                count = 5;
            }
        }
    });

    /**
     * Handler created without an explicit Looper, so it uses the looper of the thread that builds
     * the fragment. Its only job is to forward message codes to the listener.
     */
    static class AdvTask extends Handler {

        private final OnShouleLoadAdListener mShouleLoadAdListener;

        public AdvTask(OnShouleLoadAdListener listener) {
            mShouleLoadAdListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAY_VIDEOADV:
                case MSG_PLAY_VIDEOADV2:
                    mShouleLoadAdListener.onShouleLoadAdv();
                    break;
                case MSG_PLAY_SHOWAD:
                    mShouleLoadAdListener.onShowAdvDelay();
                    break;
            }
        }
    }

    /**
     * Asks the activity for the storage permission. The result arrives in handlePermissionResult
     * under the same request code.
     */
    private boolean requestPermissionIfNeed() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return getBaseActivity().requestPermissionIfNeed(
                BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL, permissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoEncodeUtils.encodeVideoList(mContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VideoEncodeUtils.encodeVideoList(mContext);
    }

    @Override
    public void requestPrepareVideoAd() {
        mSubtitlePresenter.requestAvailableSubtitles(mCurrentVideoCode);
        mNativeVideoHolder = new NativeVideoHolder(mContext,mAdvVideoCotainer, AdConfig.getConfigOption(mContext,AdConfig.AdLocal.PLAYER));
        mNativeVideoHolder.setNativeVideoAdvCallBack(mNativeVideoAdvCallBack);
        mNativeVideoHolder.loadAdv();
    }
}
