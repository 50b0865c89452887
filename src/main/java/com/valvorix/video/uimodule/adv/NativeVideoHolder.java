/*
 * Shows one native video ad from either Mintegral or AdMob inside the base class's mContainerView,
 * and reports its progress to a NativeVideoAdvCallBack. The other load overrides in this class
 * hand straight over to nextAd, so only loadMintegralAdv and loadAdmob fetch anything here.
 * Whichever network succeeds, the inflated layout mView is placed in the container, and a
 * ten-second countdown starts once the ad reports an impression or starts playing. The shared
 * mTimeOut counter and mHandler drive the progress bar and the timer text. destoryMediaView and
 * onActivityDestroy stop the countdown and release the ad objects.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.AdItemVo;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Native Video for Mintegral or Admob
 */
public class NativeVideoHolder extends BaseAdView {

    /**
     * Length of the countdown in seconds; the handler ticks once every 1000 ms, so the bar runs
     * from 0 to 10.
     */
    private static final int TIME_ALL = 10;
    /**
     * Message code for a countdown tick; sendDelayMsg and destoryMediaView remove pending messages
     * by this code, so at most one tick is queued at a time.
     */
    private static int WHAT_TIMEOUT = 10;
    /**
     * Seconds left; reset to TIME_ALL when playback starts and decremented on each tick of
     * mHandler.
     */
    private int mTimeOut = TIME_ALL;
    @BindView(R.id.mobvista_mediaview)
    MTGMediaView mMediaview;
    @BindView(R.id.card_btn)
    TextView mCardBtn;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.admob_view)
    UnifiedNativeAdView mUnifiedNativeAdView;
    @BindView(R.id.admob_mediaview)
    MediaView mMediaView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_container)
    View mProgressContainer;

    /**
     * Root of layout_native_video; the bound views live inside it, and it is the view added to
     * mContainerView for either network.
     */
    private View mView;
    /**
     * Created on the first Mintegral load and reused afterwards; released in onActivityDestroy.
     */
    private MtgNativeHandler mNativeHandle;
    /**
     * Campaigns from the latest Mintegral load; only the first one is played.
     */
    private List<Campaign> mCampaigns;
    private NativeVideoAdvCallBack mNativeVideoAdvCallBack;
    private AdLoader mAdmobAdLoader;

    /**
     * Kept so destoryMediaView can destroy the shown AdMob ad.
     */
    private UnifiedNativeAd mUnifiedNativeAd;

    public void setNativeVideoAdvCallBack(NativeVideoAdvCallBack nativeVideoAdvCallBack) {
        mNativeVideoAdvCallBack = nativeVideoAdvCallBack;
    }

    public NativeVideoHolder(Context context, ViewGroup containerView, List<AdItemVo> ads) {
        super(context, containerView, ads, -1);
        mView = View.inflate(context, R.layout.layout_native_video, null);
        ButterKnife.bind(this, mView);
    }

    /**
     * Baidu, Flurry, Mintegral image and video, and AltaMob are not handled by this holder; each
     * of these calls nextAd instead.
     */
    @Override
    protected void loadBaiduAdv() {
        nextAd();
    }

    @Override
    protected void loadFlurryAdv() {
        nextAd();
    }

    @Override
    protected void loadMintegralAdv() {
        // Request a single video campaign sized 720*405
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(mAdId);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 405);

        properties.put("videoSupport", true);
        properties.put("ad_num", 1);

        // The handler and its listeners are built on the first call only, so they keep the
        // properties from that call; later calls reuse the handler and just load again.
        if (mNativeHandle == null) {
            mNativeHandle = new MtgNativeHandler(properties, mContext);
            mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    Timber.d("onAdLoaded");
                    // A null or empty list shows nothing and does not call the callback.
                    if (list != null && list.size() > 0) {
                        // Drops any earlier media view, pending tick and AdMob ad before the new
                        // campaign is shown; it also empties the container, which playCampain then
                        // refills.
                        destoryMediaView();

                        mCampaigns = list;
                        Campaign campaign = mCampaigns.get(0);
                        playCampain(campaign);
                    }
                }

                @Override
                public void onAdLoadError(String s) {
                    Timber.d("onAdLoadError %s", s);
                    // A failed load is only reported through onError; no view is added.
                    if (mNativeVideoAdvCallBack != null) {
                        mNativeVideoAdvCallBack.onError();
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // When the user clicks on the ad
                    Timber.d("onAdClick");
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                    Timber.d("onAdFramesLoaded: ");
                }

                @Override
                public void onLoggingImpression(int adSourceType) {
                    // The impression starts the countdown
                    Timber.d("onLoggingImpression adsourceType: %s", adSourceType);
                    // Resetting to TIME_ALL means a later impression restarts a full ten seconds;
                    // sendDelayMsg shows 10 at once, and the first tick comes one second later.
                    mTimeOut = TIME_ALL;
                    sendDelayMsg();
                    if (mNativeVideoAdvCallBack != null) {
                        mNativeVideoAdvCallBack.onPlay();
                    }
                }
            });

            mNativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                    Timber.d("onStartRedirection: ");
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                    Timber.d("onRedirectionFailed: ");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                    Timber.d("onFinishRedirection: ");
                }

                @Override
                public void onDownloadStart(Campaign campaign) {
                    Timber.d("onDownloadStart: ");
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    Timber.d("onDownloadFinish: ");
                }

                @Override
                public void onDownloadProgress(int i) {
                    Timber.d("onDownloadProgress---- %s", i);
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    Timber.d("onInterceptDefaultLoadingDialog: ");
                    return false;
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                    Timber.d("onShowLoading: ");
                }

                @Override
                public void onDismissLoading(Campaign campaign) {
                    Timber.d("onDismissLoading: ");
                }
            });
        }

        // Runs on every call, including the first, after the listeners above are in place.
        mNativeHandle.load();
    }

    @Override
    protected void loadMintegralVideo() {
        nextAd();
    }

    @Override
    protected void loadMintegralImage() {
        nextAd();
    }

    @Override
    protected void loadAltaMob() {
        nextAd();
    }

    @Override
    protected void loadAdmob() {
        // The call-to-action button is shown for AdMob; it is bound as the ad's call-to-action
        // view once the ad arrives.
        mCardBtn.setVisibility(View.VISIBLE);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).build();
        mAdmobAdLoader = new AdLoader.Builder(mContext, mAdId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        Timber.d("--%s", "onUnifiedNativeAdLoaded");
                        mUnifiedNativeAd = ad;

                        mCardBtn.setText(ad.getCallToAction());
                        // The media view and button are attached before setNativeAd, so the ad
                        // view has its child views when the ad is bound to it.
                        mUnifiedNativeAdView.setMediaView(mMediaView);
                        mUnifiedNativeAdView.setCallToActionView(mCardBtn);
                        mUnifiedNativeAdView.setNativeAd(ad);

                        VideoController vc = ad.getVideoController();
                        // Only an ad with video content is shown; an image-only ad goes to
                        // onError, and the container is left as it was.
                        if (vc.hasVideoContent()) {
                            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public void onVideoStart() {
                                    super.onVideoStart();

                                }

                                @Override
                                public void onVideoPlay() {
                                    super.onVideoPlay();
                                    // For AdMob the countdown starts when playback starts, not
                                    // when the ad loads, matching the Mintegral impression path.
                                    mTimeOut = TIME_ALL;
                                    sendDelayMsg();
                                    if (mNativeVideoAdvCallBack != null) {
                                        mNativeVideoAdvCallBack.onPlay();
                                    }
                                }

                                @Override
                                public void onVideoPause() {
                                    super.onVideoPause();
                                }

                                @Override
                                public void onVideoEnd() {
                                    // onFinish can come from here when the video ends, or from
                                    // mHandler when the countdown reaches zero.
                                    super.onVideoEnd();
                                    if (mNativeVideoAdvCallBack != null) {
                                        mNativeVideoAdvCallBack.onFinish();
                                    }
                                }
                            });
                            // Clears the container so that mView is its only child.
                            mContainerView.removeAllViews();
                            mContainerView.setVisibility(View.VISIBLE);
                            mContainerView.addView(mView);

                        } else {
                            if (mNativeVideoAdvCallBack != null) {
                                mNativeVideoAdvCallBack.onError();
                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Timber.d("--%s", "onAdFailedToLoad" + errorCode);
                        if (mNativeVideoAdvCallBack != null) {
                            mNativeVideoAdvCallBack.onError();
                        }
                    }

                }).withNativeAdOptions(adOptions)
                .build();
        // Asks for one ad; the result arrives in the listeners above.
        mAdmobAdLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * mNativeHandle is set whenever this runs, because it is only called from that handler's own
     * onAdLoaded; the view is registered on the handler last, after the media view has the
     * campaign.
     */
    private void playCampain(Campaign campaign) {
        mMediaview.setIsAllowFullScreen(false);
        mMediaview.setOnMediaViewListener(new OnMTGMediaViewListener() {
            @Override
            public void onEnterFullscreen() {
                Timber.d("onEnterFullscreen");
            }

            @Override
            public void onExitFullscreen() {
                Timber.d("onExitFullscreen");
            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {
                Timber.d("onStartRedirection");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {
                Timber.d("onFinishRedirection");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {
                Timber.d("onRedirectionFailed");
            }

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                Timber.d("onVideoAdClicked id: %s", campaign.getId());
            }

            @Override
            public void onVideoStart() {
            }
        });

        mContainerView.removeAllViews();
        mContainerView.setVisibility(View.VISIBLE);
        mContainerView.addView(mView);

        mMediaview.setNativeAd(campaign);

        mNativeHandle.registerView(mView, campaign);
    }

    /**
     * Shows the current value, then replaces any pending tick with one due in 1000 ms, so calling
     * it twice never queues two ticks.
     */
    private void sendDelayMsg() {
        updateProgress(mTimeOut);
        mHandler.removeMessages(WHAT_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, 1000);
    }

    /**
     * Progress counts up as the time counts down: with TIME_ALL 10 and time 7, the bar is at 3 and
     * the text reads 7.
     */
    private void updateProgress(int time) {
        mProgressBar.setProgress(TIME_ALL - time);
        mTvTime.setText("" + time);
    }

    /**
     * Built with the no-argument constructor when the holder is constructed, so it runs on that
     * thread's looper. Ticks go 10, 9, … 0; at 0 it calls onFinish and stops, otherwise it
     * schedules the next tick, so onFinish comes about ten seconds after playback starts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_TIMEOUT) {
                Timber.d("handleMessage: ");
                mTimeOut--;
                updateProgress(mTimeOut);
                if (mTimeOut <= 0) {
                    if (mNativeVideoAdvCallBack != null) {
                        mNativeVideoAdvCallBack.onFinish();
                    }
                } else {
                    sendDelayMsg();
                }
            }
        }
    };

    /**
     * Stops the media view, drops the pending tick and the AdMob ad, and empties the container;
     * the Mintegral handler is kept so that it can load again.
     */
    public void destoryMediaView() {
        if (mMediaview != null) {
            mMediaview.destory();
        }
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_TIMEOUT);
        }

        // Only the reference is dropped; loadAdmob builds a new loader on each call.
        if (mAdmobAdLoader != null) {
            mAdmobAdLoader = null;
        }
        if (mUnifiedNativeAd != null) {
            mUnifiedNativeAd.destroy();
            mUnifiedNativeAd = null;
        }
        mContainerView.removeAllViews();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releases the Mintegral handler, then does the same teardown as destoryMediaView.
        if (mNativeHandle != null) {
            mNativeHandle.release();
        }
        destoryMediaView();
    }

    /**
     * onPlay comes when a Mintegral impression or an AdMob video play starts the countdown;
     * onError when a load fails or an AdMob ad has no video; onFinish when the countdown hits zero
     * or an AdMob video ends.
     */
    public interface NativeVideoAdvCallBack {
        void onPlay();

        void onError();

        void onFinish();
    }
}
