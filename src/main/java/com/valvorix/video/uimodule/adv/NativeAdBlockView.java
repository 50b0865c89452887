/*
 * Loads one native ad for a container from whichever network the base class selects, then builds a
 * holder view for it and places it in mContainerView. Each load method either starts a network
 * request or defers straight to nextAd(). Each network's success callback picks a holder by
 * mAdType, and each failure callback calls nextAd(). Rendering happens only while the inherited
 * show flag is true. The player holder is kept in a field so later orientation changes reach it,
 * and onActivityDestroy releases whichever network objects were created.
 */
package com.valvorix.video.uimodule.adv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADError;
import com.mobi.sdk.ADNatived;
import com.mobi.sdk.NativedADListener;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.AdItemVo;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.uimodule.videodetails.NativeAdListener;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class NativeAdBlockView extends BaseAdView {

    /**
     * Network handles are kept as fields so onActivityDestroy can release them; each is assigned
     * only by its own load method or callback.
     */
    private FlurryAdNative mFlurryAdNative;
    private ADNatived mAltamobNatived;
    private MtgNativeHandler mMintegralNativeAd;
    private UnifiedNativeAd mAdmobUnifiedNativeAd;
    private AdLoader mAdmobAdLoader;
    /**
     * Last orientation passed to onConfigChanged; it is applied to each new player holder after
     * attaching, so an orientation that arrives before an ad loads is not lost.
     */
    private int mOrientation;
    /**
     * Set only for TYPE_PLAYER ads; for big and block types it stays null, and onConfigChanged
     * then only records the orientation.
     */
    private PlayerAdvHolder mPlayerAdvHolder;

    public NativeAdBlockView(Context context, ViewGroup parent, List<AdItemVo> items, int type) {
        super(context, parent, items, type);
    }

    /**
     * Baidu has no native rendering here, so no request is made and control goes straight to
     * nextAd().
     */
    @Override
    protected void loadBaiduAdv() {
        nextAd();
    }

    @Override
    protected void loadFlurryAdv() {
        // The listener is attached before fetchAd() so the fetch result is delivered to
        // mFlurryListener.
        mFlurryAdNative = new FlurryAdNative(mContext, mAdId);
        mFlurryAdNative.setListener(mFlurryListener);
        mFlurryAdNative.fetchAd();
    }

    @Override
    protected void loadAltaMob() {
        mAltamobNatived = new ADNatived(mContext, mAdId, 1);
        // Results arrive at mAltamobListener, which reuses this same handle to register the shown
        // view, so the field must stay assigned while the ad is displayed.
        mAltamobNatived.loadAd(mAltamobListener);
    }

    @Override
    protected void loadMintegralAdv() {
        // Native properties come from the ad unit id, one template is added, and the listener is
        // set before load() so onAdLoaded or onAdLoadError reaches mMintegralListener.
        Map<String, Object> nativePro = MtgNativeHandler.getNativeProperties(mAdId);
        mMintegralNativeAd = new MtgNativeHandler(nativePro, mContext);
        mMintegralNativeAd.addTemplate(new NativeListener.Template(2, 1));
        mMintegralNativeAd.setAdListener(mMintegralListener);
        mMintegralNativeAd.load();
    }

    /**
     * Like Baidu, Mintegral video makes no request and moves on with nextAd().
     */
    @Override
    protected void loadMintegralVideo() {
        nextAd();
    }

    /**
     * Like Baidu, Mintegral image makes no request and moves on with nextAd().
     */
    @Override
    protected void loadMintegralImage() {
        nextAd();
    }

    @Override
    protected void loadAdmob() {
        // The loader delivers a UnifiedNativeAd through the loaded listener and reports failures
        // through the AdListener, which moves on with nextAd().
        mAdmobAdLoader = new AdLoader.Builder(mContext, mAdId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Timber.d("--%s", "onUnifiedNativeAdLoaded");
                        // The ad is stored even when show is false, so onActivityDestroy can still
                        // destroy it.
                        mAdmobUnifiedNativeAd = unifiedNativeAd;
                        if (!show) return;

                        mContainerView.setVisibility(View.VISIBLE);
                        NativeAdvHolder adBlock = null;
                        // The big and block types build a holder that is filled below. The player
                        // type builds the player holder and fills it in place. Any other type
                        // leaves the container visible but unchanged.
                        switch (mAdType) {
                            case AdModel.TYPE_BIG:
                                adBlock = new BigNativeHolder(mContext);
                                break;
                            case AdModel.TYPE_BLOCK:
                                adBlock = new SimpleNativeHolder(mContext);
                                break;
                            case AdModel.TYPE_PLAYER:
                                mPlayerAdvHolder = new PlayerAdvHolder(mContext, isFullScreen);
                                mPlayerAdvHolder.refreshAdv(mAdmobUnifiedNativeAd, mName);
                                mContainerView.removeAllViews();
                                mContainerView.addView(mPlayerAdvHolder.mItemView);
                                // Orientation is applied only after the view is attached, using
                                // the value last recorded by onConfigChanged.
                                mPlayerAdvHolder.onConfigChanged(mOrientation);
                                break;
                        }

                        if (adBlock != null) {
                            adBlock.refreshAdv(mAdmobUnifiedNativeAd, mName);
                            mContainerView.removeAllViews();
                            mContainerView.addView(adBlock.mItemView);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Timber.d("--%s", "onAdFailedToLoad" + errorCode);
                        nextAd();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // The second argument is the maximum number of ads to load, so at most one ad is
        // requested.
        mAdmobAdLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Cleanup, including stop(), runs only when the context is a BaseActivity; for any other
        // context every handle is left untouched.
        if (mContext != null && mContext instanceof BaseActivity) {
            // flurry
            if (mFlurryAdNative != null) {
                // The listener is cleared before destroy so no late Flurry callback reaches
                // mFlurryListener.
                mFlurryAdNative.setListener(null);
                mFlurryAdNative.destroy();
            }
            // altamob
            if (mAltamobNatived != null) {
                mAltamobNatived.destroy();
                mAltamobNatived = null;
            }
            // mint
            if (mMintegralNativeAd != null) {
                // The handler is released first and then its listener cleared, and the field is
                // nulled so a second destroy call skips it.
                mMintegralNativeAd.release();
                mMintegralNativeAd.setAdListener(null);
                mMintegralNativeAd = null;
            }
            // admob
            if (mAdmobAdLoader != null) {
                // The AdMob loader has no release call here, so only the reference is dropped; the
                // loaded ad itself is destroyed just below.
                mAdmobAdLoader = null;
            }
            if (mAdmobUnifiedNativeAd != null) {
                mAdmobUnifiedNativeAd.destroy();
                mAdmobUnifiedNativeAd = null;
            }
            // stop() from the base class runs after every network object has been released.
            stop();
        }
    }

    /**
     * Records the orientation and forwards it to the current player holder if one exists; big and
     * block holders never receive it.
     */
    public void onConfigChanged(int orientation) {
        mOrientation = orientation;
        if (mPlayerAdvHolder != null) {
            mPlayerAdvHolder.onConfigChanged(orientation);
        }
    }

    /**
     * Flurry, Altamob and Mintegral results are rendered inside runOnUiThread, which requires
     * mContext to be an Activity, since the cast otherwise throws ClassCastException.
     */
    final NativeAdListener mFlurryListener = new NativeAdListener() {
        @Override
        public void onFetched(FlurryAdNative adNative) {
            super.onFetched(adNative);
            if (!show) return;
            Timber.d("onFetched mcontext %s" , mContext);
            ((Activity) mContext).runOnUiThread(() -> {
                mContainerView.setVisibility(View.VISIBLE);
                NativeAdvHolder adBlock = null;
                // Same type switch as the AdMob path: big and block build a holder filled below,
                // player is filled in place, and any other type leaves the container visible but
                // unchanged.
                switch (mAdType) {
                    case AdModel.TYPE_BIG:
                        adBlock = new BigNativeHolder(mContext);
                        break;
                    case AdModel.TYPE_BLOCK:
                        adBlock = new SimpleNativeHolder(mContext);
                        break;
                    case AdModel.TYPE_PLAYER:
                        mPlayerAdvHolder = new PlayerAdvHolder(mContext, isFullScreen);
                        mPlayerAdvHolder.refreshAdv(adNative, mName);
                        mContainerView.removeAllViews();
                        mContainerView.addView(mPlayerAdvHolder.mItemView);
                        mPlayerAdvHolder.onConfigChanged(mOrientation);
                        break;
                }

                if (adBlock != null) {
                    adBlock.refreshAdv(adNative, mName);
                    mContainerView.removeAllViews();
                    mContainerView.addView(adBlock.mItemView);
                }
            });
        }

        @Override
        public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int i) {
            super.onError(adNative, adErrorType, i);
            // The failed ad object is destroyed before the next network is tried.
            adNative.destroy();
            nextAd();
        }
    };

    NativedADListener mAltamobListener = new NativedADListener() {
        @Override
        public void onLoaded(List<AD> list, String s) {
            if (!show) return;
            ((Activity) mContext).runOnUiThread(() -> {
                mContainerView.setVisibility(View.VISIBLE);
                NativeAdvHolder holder = null;
                switch (mAdType) {
                    case AdModel.TYPE_BIG:
                        holder = new BigNativeHolder(mContext);
                        break;
                    case AdModel.TYPE_BLOCK:
                        holder = new SimpleNativeHolder(mContext);
                        break;
                    case AdModel.TYPE_PLAYER:
                        mPlayerAdvHolder = new PlayerAdvHolder(mContext, isFullScreen);
                        // The player holder is handed the Altamob handle, while big and block
                        // holders are registered below with registerViewForInteraction.
                        mPlayerAdvHolder.setAltamobNativeAd(mAltamobNatived);
                        mPlayerAdvHolder.refreshAdv(list.get(0), mName);
                        mContainerView.removeAllViews();
                        mContainerView.addView(mPlayerAdvHolder.mItemView);
                        mPlayerAdvHolder.onConfigChanged(mOrientation);
                        break;
                }

                if (holder != null) {
                    // Here the view is attached and registered for interaction before its fields
                    // are filled, whereas the other networks fill the holder first.
                    mContainerView.removeAllViews();
                    mContainerView.addView(holder.mItemView);
                    mAltamobNatived.registerViewForInteraction(list.get(0), holder.mItemView);
                    holder.refreshAdv(list.get(0), mName);
                }
            });
        }

        @Override
        public void onError(ADError adError, String s) {
            Log.d(TAG, "onError: ");
            nextAd();
        }

        @Override
        public void onClick(AD ad, String s) {
            Log.d(TAG, "onClick: ");
        }

        @Override
        public void onShowed(AD ad, String s) {
            Log.d(TAG, "onShowed: ");
        }
    };

    NativeListener.NativeAdListener mMintegralListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            // A null or empty campaign list returns without calling nextAd(), so nothing further
            // is tried from this callback.
            if (list == null || list.isEmpty()) return;
            if (!show) return;
            ((Activity) mContext).runOnUiThread(() -> {
                mContainerView.setVisibility(View.VISIBLE);
                NativeAdvHolder adBlock = null;
                switch (mAdType) {
                    case AdModel.TYPE_BIG:
                        adBlock = new BigNativeHolder(mContext);
                        break;
                    case AdModel.TYPE_BLOCK:
                        adBlock = new SimpleNativeHolder(mContext);
                        break;
                    case AdModel.TYPE_PLAYER:
                        mPlayerAdvHolder = new PlayerAdvHolder(mContext, isFullScreen);
                        // As with Altamob, the player holder receives the network handle instead
                        // of being registered here.
                        mPlayerAdvHolder.setMintegralNativeAd(mMintegralNativeAd);
                        mPlayerAdvHolder.refreshAdv(list.get(0), mName);
                        mContainerView.removeAllViews();
                        mContainerView.addView(mPlayerAdvHolder.mItemView);
                        mPlayerAdvHolder.onConfigChanged(mOrientation);
                        break;
                }

                if (adBlock != null) {
                    adBlock.refreshAdv(list.get(0), mName);
                    mContainerView.removeAllViews();
                    mContainerView.addView(adBlock.mItemView);
                    // Registration uses the same first campaign that was rendered, after the view
                    // is attached and filled.
                    mMintegralNativeAd.registerView(adBlock.mItemView, list.get(0));
                }

            });
        }

        @Override
        public void onAdLoadError(String s) {
            nextAd();
        }

        // Click, impression and frame callbacks do nothing here.
        @Override
        public void onAdClick(Campaign campaign) {

        }

        @Override
        public void onLoggingImpression(int i) {

        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {

        }
    };
}
