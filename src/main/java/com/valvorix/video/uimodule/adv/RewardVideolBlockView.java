/*
 * Loads a full-screen ad from the ad network this instance is asked to use and either shows it at
 * once or keeps it for later. The base class picks which loadXxx override runs. Networks with no
 * full-screen format here call nextAd() straight away. On a successful load, the loaded object
 * goes into mIntertitialCache whether or not the `show` flag caused it to display, so showCache()
 * can play it later. Every load, show, close and error event is forwarded to the optional
 * InterstitialCallBack. Each failure reports onError and then calls nextAd(). onActivityDestroy
 * releases the SDK objects.
 */
package com.valvorix.video.uimodule.adv;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.valvorix.video.model.vo.AdItemVo;

import java.util.List;

import timber.log.Timber;

public class RewardVideolBlockView extends BaseAdView {
    protected static final String TAG = "RewardVideolBlockView";
    private FlurryAdInterstitial mFlurryAdInterstitial;
    private RewardedAd mAdmobRewardedAd;
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Optional listener, null-checked before every use, so events are simply dropped when none is
     * set.
     */
    private InterstitialCallBack mInterstitialCallBack;
    /**
     * Holds whichever network's loaded ad came last, a FlurryAdInterstitial, MTGRewardVideoHandler
     * or RewardedAd; showCache picks the show call by its runtime type.
     */
    Object mIntertitialCache;


    public RewardVideolBlockView(Context context, List<AdItemVo> list, int adType) {
        super(context,null,list,adType);
    }

    public void setInterstitialCallBack(InterstitialCallBack callBack) {
        mInterstitialCallBack = callBack;
    }

    @Override
    protected void loadBaiduAdv() {
        // Nothing is requested for this network; control passes directly to nextAd().
        nextAd();
    }

    @Override
    protected void loadFlurryAdv() {
        // mContext and mAdId come from the base class and identify the host and the ad unit for
        // this attempt.
        mFlurryAdInterstitial = new FlurryAdInterstitial(mContext, mAdId);
        mFlurryAdInterstitial.setListener(new FlurryAdInterstitialListener() {

            @Override
            public void onFetched(FlurryAdInterstitial adInterstitial) {
                Timber.d("Full screen ad fetched");
                // With show set the ad is displayed as soon as it arrives; otherwise it is only
                // cached. onLoaded receives the field, which is the same instance this listener
                // was attached to.
                if (show){
                    adInterstitial.displayAd();
                    mIntertitialCache = adInterstitial;
                }else {
                    mIntertitialCache = adInterstitial;
                }
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mFlurryAdInterstitial);
                }
            }

            @Override
            public void onDisplay(FlurryAdInterstitial adInterstitial) {
                Timber.d("Ad displayed");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onDisplay();
                }
            }

            @Override
            public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
                Timber.d("Full screen ad load error - Error type: " + adErrorType + " Code: " + errorCode);
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                // The error is reported before nextAd() so the listener sees the failure of this
                // network before any further attempt starts.
                nextAd();
            }

            @Override
            public void onClose(FlurryAdInterstitial adInterstitial) {
                Timber.d("Ad closed");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onClose();
                }
            }

            @Override
            public void onRendered(FlurryAdInterstitial adInterstitial) {
                Timber.d("Ad rendered");

            }

            @Override
            public void onAppExit(FlurryAdInterstitial adInterstitial) {
                Timber.d("App closing");
            }

            @Override
            public void onClicked(FlurryAdInterstitial adInterstitial) {
                Timber.d("Ad clicked");
            }

            @Override
            public void onVideoCompleted(FlurryAdInterstitial adInterstitial) {
                Timber.d("Video is completed");
            }
        });
        mFlurryAdInterstitial.fetchAd();
    }

    @Override
    protected void loadAltaMob() {

    }

    @Override
    protected void loadMintegralAdv() {
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler((Activity) mContext, mAdId);
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onVideoLoadSuccess(String s) {
                // isReady() is checked as well, so a load event for a handler that is not yet
                // playable is cached instead of shown.
                if (show && mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show("1");
                    mIntertitialCache = mMTGRewardVideoHandler;
                }else {
                    mIntertitialCache = mMTGRewardVideoHandler;
                }
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mMTGRewardVideoHandler);
                }
            }

            @Override
            public void onLoadSuccess(String s) {
                // Handled exactly like onVideoLoadSuccess: show when requested and ready, cache
                // either way, then notify.
                if (show && mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show("1");
                    mIntertitialCache = mMTGRewardVideoHandler;
                }else {
                    mIntertitialCache = mMTGRewardVideoHandler;
                }
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mMTGRewardVideoHandler);
                }
            }

            @Override
            public void onVideoLoadFail(String s) {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                nextAd();
            }

            @Override
            public void onAdShow() {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onDisplay();
                }
            }

            @Override
            public void onAdClose(boolean b, String s, float v) {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onClose();
                }
            }

            @Override
            public void onShowFail(String s) {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                nextAd();
            }

            @Override
            public void onVideoAdClicked(String s) {

            }

            @Override
            public void onVideoComplete(String s) {

            }

            @Override
            public void onEndcardShow(String s) {

            }
        });
        mMTGRewardVideoHandler.load();
    }

    @Override
    protected void loadMintegralVideo() {
        // Not supported in this view; falls straight through to nextAd().
        nextAd();
    }

    @Override
    protected void loadMintegralImage() {
        nextAd();
    }

    @Override
    protected void loadAdmob() {
        // Like the Mintegral path, showing later casts mContext to Activity.
        mAdmobRewardedAd = new RewardedAd(mContext, mAdId);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                if (show && mAdmobRewardedAd.isLoaded()) {
                    // adCallback is the shared field below, so display and close events arrive the
                    // same way here and through showCache.
                    mAdmobRewardedAd.show((Activity) mContext, adCallback);
                    mIntertitialCache = mAdmobRewardedAd;
                }else {
                    mIntertitialCache = mAdmobRewardedAd;
                }
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mAdmobRewardedAd);
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                nextAd();
            }
        };
        // A default AdRequest with no extra targeting is sent.
        mAdmobRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Does nothing when no ad has loaded. Otherwise it shows the cached object through its own SDK
     * and writes it back into the matching field so onActivityDestroy can release it. The cache is
     * not cleared here, so a second call asks the same object to show again.
     */
    public void showCache() {
        if (mIntertitialCache==null){
            return;
        }
        if (mIntertitialCache instanceof MTGRewardVideoHandler){
            mMTGRewardVideoHandler = ((MTGRewardVideoHandler)mIntertitialCache);
            mMTGRewardVideoHandler.show("1");
        }else if (mIntertitialCache instanceof FlurryAdInterstitial){
            mFlurryAdInterstitial = ((FlurryAdInterstitial)mIntertitialCache);
            mFlurryAdInterstitial.displayAd();
        }else if (mIntertitialCache instanceof RewardedAd){
            mAdmobRewardedAd = ((RewardedAd)mIntertitialCache);
            mAdmobRewardedAd.show((Activity) mContext, adCallback);
        }
    }

    /**
     * Shared by both Admob show calls; the reward itself is ignored and only open, close and
     * failure are forwarded.
     */
    RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            if (mInterstitialCallBack != null) {
                mInterstitialCallBack.onDisplay();
            }
        }
        @Override
        public void onRewardedAdClosed() {
            if (mInterstitialCallBack != null) {
                mInterstitialCallBack.onClose();
            }
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {}

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            if (mInterstitialCallBack != null) {
                mInterstitialCallBack.onError();
            }
            nextAd();
        }
    };

    @Override
    public void onActivityDestroy() {
        // The base cleanup runs first, before the network objects are released.
        super.onActivityDestroy();
        if (mFlurryAdInterstitial != null) {
            // The listener is removed before destroy() so no Flurry event reaches this view
            // afterwards.
            mFlurryAdInterstitial.setListener(null);
            mFlurryAdInterstitial.destroy();
            mFlurryAdInterstitial = null;
        }
        if (mAdmobRewardedAd != null) {
            // RewardedAd is only dereferenced; no release call is made on it.
            mAdmobRewardedAd = null;
        }
        // Wrapped in try so an exception from the Mintegral SDK during teardown is printed instead
        // of breaking activity destruction.
        try {
            if (mMTGRewardVideoHandler != null) {
                mMTGRewardVideoHandler.setRewardVideoListener(null);
                mMTGRewardVideoHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
