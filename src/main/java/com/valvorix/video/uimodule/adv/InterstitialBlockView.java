/*
 * Loads full-screen interstitial ads through the base class fallback chain, using one SDK per
 * entry type. Each loader builds the SDK object from mAdId, attaches a listener and starts an
 * asynchronous load. When the load succeeds, the ad is shown at once if show is still true;
 * otherwise it is parked in mIntertitialCache for a later showCache. Outcomes go to an optional
 * InterstitialCallBack, and most load failures call nextAd to try the next entry.
 * onActivityDestroy stops the chain and detaches the listeners.
 */
package com.valvorix.video.uimodule.adv;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADError;
import com.mobi.sdk.InterstitialAdListener;
import com.valvorix.video.model.vo.AdItemVo;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class InterstitialBlockView extends BaseAdView {

    /**
     * This hides the base TAG only for code in this class; the logging in BaseAdView's
     * prepareLoadAdv still uses BaseAdView's TAG, because static fields are not overridden.
     */
    protected final static String TAG = InterstitialBlockView.class.getSimpleName();
    private FlurryAdInterstitial mFlurryAdInterstitial;
    /**
     * Optional; every use is null-checked, so without a callback the events are only logged.
     */
    private InterstitialCallBack mInterstitialCallBack;
    private MTGInterstitialVideoHandler mMintegralInterstitalVideo;
    private MTGInterstitialHandler mMintegralInterstitial;
    private com.mobi.sdk.InterstitialAd mAltamobInterstitialAd;
    private InterstitialAd mAdmobInterstitialAd;
    /**
     * Holds at most one ad that loaded but was not shown, of whichever SDK type; a later load
     * replaces it, and showCache dispatches on its runtime type.
     */
    private Object mIntertitialCache;

    public void setInterstitialCallBack(InterstitialCallBack interstitialCallBack) {
        mInterstitialCallBack = interstitialCallBack;
    }

    public InterstitialBlockView(Context context, List<AdItemVo> adNames, int adType) {
        // The null container makes the base class create a hidden FrameLayout, which interstitials
        // never fill.
        super(context, null, adNames, adType);
    }

    @Override
    protected void loadBaiduAdv() {
    }

    @Override
    protected void loadFlurryAdv() {
        // Each attempt creates a new object and overwrites the field, so only the latest Flurry ad
        // is released on destroy.
        mFlurryAdInterstitial = new FlurryAdInterstitial(mContext, mAdId);
        mFlurryAdInterstitial.setListener(new FlurryAdInterstitialListener() {

            @Override
            public void onFetched(FlurryAdInterstitial interstitialAd) {
                Timber.d("Full screen ad fetched");
                // The ad is cached and ready to be displayed.
                if (show) {
                    interstitialAd.displayAd();
                } else {
                    mIntertitialCache = mFlurryAdInterstitial;
                }
                // onLoaded is reported whether the ad was shown or cached.
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mFlurryAdInterstitial);
                }
            }

            @Override
            public void onDisplay(FlurryAdInterstitial interstitialAd) {
                // This is called after the ad is displayed.
                Timber.d("Ad displayed");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onDisplay();
                }
            }

            @Override
            public void onError(FlurryAdInterstitial interstitialAd, FlurryAdErrorType errorType, int errorCode) {
                Timber.d("Full screen ad load error - Error type: " + errorType + " Code: " + errorCode);
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                // The callback is notified before advancing; if show is already false, the next
                // prepareLoadAdv returns at once.
                nextAd();
            }

            @Override
            public void onClose(FlurryAdInterstitial interstitialAd) {
                Timber.d("Ad closed");
                // The close button on the interstitial ad has been clicked.
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onClose();
                }
            }

            @Override
            public void onRendered(FlurryAdInterstitial interstitialAd) {
                Timber.d("Ad rendered");
            }

            @Override
            public void onAppExit(FlurryAdInterstitial interstitialAd) {
                Timber.d("App closing");
            }

            @Override
            public void onClicked(FlurryAdInterstitial interstitialAd) {
                Timber.d("Ad clicked");
            }

            @Override
            public void onVideoCompleted(FlurryAdInterstitial interstitialAd) {
                Timber.d("Video is completed");
            }
        });
        // The fetch is asynchronous; every outcome arrives through the listener above.
        mFlurryAdInterstitial.fetchAd();
    }

    @Override
    protected void loadMintegralAdv() {
        // This entry type has no interstitial loader here, so it is skipped synchronously.
        nextAd();
    }

    @Override
    protected void loadMintegralVideo() {
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException at this line.
        mMintegralInterstitalVideo = new MTGInterstitialVideoHandler((Activity) mContext, mAdId);
        mMintegralInterstitalVideo
                .setInterstitialVideoListener(new InterstitialVideoListener() {

                    @Override
                    public void onAdShow() {
                        Timber.d("---%s", "onAdShow");
                        if (mInterstitialCallBack != null) {
                            mInterstitialCallBack.onDisplay();
                        }
                    }

                    @Override
                    public void onAdClose(boolean isCompleteView) {
                        Timber.d("---%s", "onAdClose");
                        if (mInterstitialCallBack != null) {
                            mInterstitialCallBack.onClose();
                        }
                    }

                    @Override
                    public void onShowFail(String message) {
                        // nextAd runs before the callback, so the next entry's load has already
                        // started when onError is delivered; a show failure also advances the
                        // chain.
                        nextAd();
                        Timber.d("---%s", "onShowFail : " + message);
                        if (mInterstitialCallBack != null) {
                            mInterstitialCallBack.onError();
                        }
                    }

                    @Override
                    public void onVideoLoadFail(String message) {
                        nextAd();
                        Timber.d("---%s", "onVideoLoadFail : " + message);
                        if (mInterstitialCallBack != null) {
                            mInterstitialCallBack.onError();
                        }
                    }

                    @Override
                    public void onVideoLoadSuccess(String message) {
                        Timber.d("---%s", "onVideoLoadSuccess : " + message);
                        // If the handler is not ready, the ad is cached even while show is true.
                        if (show && mMintegralInterstitalVideo != null
                                && mMintegralInterstitalVideo.isReady()) {
                            mMintegralInterstitalVideo.show();
                        } else {
                            mIntertitialCache = mMintegralInterstitalVideo;

                        }
                        if (mInterstitialCallBack != null) {
                            mInterstitialCallBack.onLoaded(mMintegralInterstitalVideo);
                        }
                    }

                    @Override
                    public void onVideoAdClicked(String message) {

                    }

                    @Override
                    public void onVideoComplete(String message) {

                    }

                    @Override
                    public void onLoadSuccess(String message) {
                        // Only logged; whether to display is decided in onVideoLoadSuccess.
                        Timber.d("---%s", "onLoadSuccess : " + message);

                    }

                    @Override
                    public void onEndcardShow(String message) {

                    }
                });
        mMintegralInterstitalVideo.load();

    }

    @Override
    protected void loadMintegralImage() {
        // The handler is configured through a map whose "unit_id" key carries the entry's id.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit_id", mAdId);
        mMintegralInterstitial = new MTGInterstitialHandler(mContext, map);

        mMintegralInterstitial.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialShowSuccess() {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onDisplay();
                }
            }

            @Override
            public void onInterstitialShowFail(String message) {
                // Only reported to the callback; unlike the other loaders, neither failure in this
                // listener tries the next entry.
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
            }

            @Override
            public void onInterstitialLoadSuccess() {
                if (show) {
                    mMintegralInterstitial.show();
                } else {
                    mIntertitialCache = mMintegralInterstitial;
                }
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mMintegralInterstitial);
                }
            }

            @Override
            public void onInterstitialLoadFail(String message) {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
            }

            @Override
            public void onInterstitialClosed() {
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onClose();
                }
            }

            @Override
            public void onInterstitialAdClick() {

            }

        });
        // preload is asynchronous; onInterstitialLoadSuccess decides between showing and caching.
        mMintegralInterstitial.preload();
    }

    @Override
    protected void loadAltaMob() {
        // The AltaMob type is written fully qualified because InterstitialAd refers to the
        // imported Google Mobile Ads class.
        mAltamobInterstitialAd = new com.mobi.sdk.InterstitialAd(mContext, mAdId);
        mAltamobInterstitialAd.setInterstitialAdListener(new InterstitialAdListener() {

            @Override
            public void onShowed() {
                Timber.d("onShowed");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onDisplay();
                }
            }

            @Override
            public void onLoaded(AD ad, String message) {
                Timber.d("ad - %s", message);
                if (show) {
                    mAltamobInterstitialAd.show();
                } else {
                    mIntertitialCache = mAltamobInterstitialAd;
                }
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mAltamobInterstitialAd);
                }
            }

            @Override
            public void onError(ADError error, String message) {
                Timber.d("onError - %s", message);
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                // Advances after the callback, as in the Flurry listener.
                nextAd();
            }

            @Override
            public void onDismissed() {
                Timber.d("onDismissed");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onClose();
                }
            }

            @Override
            public void onClick() {
                Timber.d("onClick");

            }

        });
        mAltamobInterstitialAd.loadAd();
    }

    @Override
    protected void loadAdmob() {
        mAdmobInterstitialAd = new InterstitialAd(mContext);
        // The entry's id is used as the AdMob ad unit id.
        mAdmobInterstitialAd.setAdUnitId(mAdId);
        mAdmobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Timber.d("onAdClosed");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onClose();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Timber.d("onAdFailedToLoad");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onError();
                }
                nextAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Timber.d("onAdOpened");
                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onDisplay();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Timber.d("onAdLoaded");
                // isLoaded guards show(); if it is false, the ad is cached even while show is
                // true.
                if (show && mAdmobInterstitialAd.isLoaded()) {
                    mAdmobInterstitialAd.show();
                } else {
                    mIntertitialCache = mAdmobInterstitialAd;
                }

                if (mInterstitialCallBack != null) {
                    mInterstitialCallBack.onLoaded(mAdmobInterstitialAd);
                }
            }

        });
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdmobInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onActivityDestroy() {
        // super runs first and clears show, so any later prepareLoadAdv call returns without
        // starting a new load.
        super.onActivityDestroy();
        if (mFlurryAdInterstitial != null) {
            // Each listener is detached before release so no callbacks reach this view afterwards;
            // the fields are then nulled.
            mFlurryAdInterstitial.setListener(null);
            mFlurryAdInterstitial.destroy();
            mFlurryAdInterstitial = null;
        }
        if (mAltamobInterstitialAd != null) {
            mAltamobInterstitialAd.setInterstitialAdListener(null);
            mAltamobInterstitialAd.destroy();
            mAltamobInterstitialAd = null;
        }
        // The Mintegral image handler and the AdMob ad are only detached and nulled; no destroy
        // call is made on them here.
        if (mMintegralInterstitial != null) {
            mMintegralInterstitial.setInterstitialListener(null);
            mMintegralInterstitial = null;
        }
        if (mAdmobInterstitialAd != null) {
            mAdmobInterstitialAd.setAdListener(null);
            mAdmobInterstitialAd = null;
        }
    }

    /**
     * The cache is not cleared after showing, so calling this twice shows the same ad again unless
     * clearCache runs; the cached object is also copied back into its typed field so that
     * onActivityDestroy can release it.
     */
    public void showCache() {
        if (mIntertitialCache == null) return;
        if (mIntertitialCache instanceof FlurryAdInterstitial) {
            mFlurryAdInterstitial = (FlurryAdInterstitial) mIntertitialCache;
            mFlurryAdInterstitial.displayAd();
        } else if (mIntertitialCache instanceof com.mobi.sdk.InterstitialAd) {
            mAltamobInterstitialAd = (com.mobi.sdk.InterstitialAd) mIntertitialCache;
            mAltamobInterstitialAd.show();
        } else if (mIntertitialCache instanceof MTGInterstitialHandler) {
            mMintegralInterstitial = (MTGInterstitialHandler) mIntertitialCache;
            mMintegralInterstitial.show();
        } else if (mIntertitialCache instanceof MTGInterstitialVideoHandler) {
            mMintegralInterstitalVideo = (MTGInterstitialVideoHandler) mIntertitialCache;
            mMintegralInterstitalVideo.show();
        } else if (mIntertitialCache instanceof InterstitialAd) {
            mAdmobInterstitialAd = (InterstitialAd) mIntertitialCache;
            mAdmobInterstitialAd.show();
        }
    }

    public void clearCache() {
        mIntertitialCache = null;
    }

}
