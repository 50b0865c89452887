/*
 * Builds the player's ad overlay from a native ad object loaded elsewhere, picking a fill method
 * for each network from the advType string given to refreshAdv. Each fill method puts the ad image
 * into bigImgView and the call-to-action text into btnView, and registers those views for clicks
 * where the network allows it. Mintegral and AltaMob only register if their handlers were set
 * through the setters first. In fullscreen mode, refreshAdv also runs a five-second countdown,
 * after which the close button appears; closing hides the whole overlay.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.ads.FlurryAdNative;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;

import java.util.List;

import timber.log.Timber;

public class PlayerAdvHolder {

    public final Context mContext;
    public final View mItemView;

    @BindView(R.id.player_adv)
    ImageView bigImgView;
    @BindView(R.id.card_btn)
    TextView btnView;
    @BindView(R.id.iv_adclose)
    View mIvAdclose;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.admob_view)
    UnifiedNativeAdView mUnifiedNativeAdView;
    @BindView(R.id.choice)
    MTGAdChoice mAdChoice;

    /**
     * Fixed at construction; only fullscreen overlays get the countdown and the system-bar
     * margins.
     */
    private final boolean mFullScreen;
    /**
     * Countdown length in seconds, with one tick every 1000 ms.
     */
    private static final int TIME_ALL = 5;
    private static int WHAT_TIMEOUT = 110;
    private int mTimeOut = TIME_ALL;
    private FlurryAdNative mFlurryAdNative;
    private MtgNativeHandler mMintegralNativeAd;
    private ADNatived mAltamobNativeAd;

    /**
     * Replaced on each fullscreen refreshAdv call; sendDelayMsg is only reached after it has been
     * assigned.
     */
    private Handler mHandler;

    public PlayerAdvHolder(Context context, boolean isFullScreen) {
        mContext = context;
        mFullScreen = isFullScreen;
        Timber.d("context %s", context);
        mItemView = View.inflate(mContext, R.layout.layout_player_adv, null);
        ButterKnife.bind(this, mItemView);
    }

    /**
     * An unknown name leaves type at -1 and "baidu" maps to 0, so neither fills any view, yet the
     * fullscreen countdown still runs. A null advType throws in the string switch. Except for
     * AdMob, obj is cast without a check, so it must match the named network.
     */
    public void refreshAdv(Object obj, String advType) {
        int type = -1;
        switch (advType) {
            case "baidu":
                type = 0;
                break;
            case "yahoo":
                type = 1;
                break;
            case "altamob":
                type = 2;
                break;
            case "mintegral":
                type = 3;
                break;
            case "admob":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                break;
            case 1:
                showFlurryAdView((FlurryAdNative) obj);
                break;
            case 3:
                showMintegralAdView((Campaign) obj);
                break;
            case 2:
                showAltamobAdView((AD) obj);
                break;
            case 4:
                if (obj instanceof UnifiedNativeAd) {
                    showAdmob((UnifiedNativeAd) obj);
                }
                break;
        }

        if (mFullScreen) {
            mIvAdclose.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.VISIBLE);

            // A new handler is made on each call. Any pending tick of the previous handler is
            // removed and the countdown restarts from TIME_ALL.
            if (mHandler != null) {
                mHandler.removeMessages(WHAT_TIMEOUT);
            }
            mTimeOut = TIME_ALL;
            // With TIME_ALL 5, the timer shows 5, then 4, 3, 2, 1 a second apart; at 0 the close
            // button replaces the bar, about five seconds after this call.
            mHandler = new TimeHandler(() -> {
                Timber.d("handleMessage: ");
                mTimeOut--;
                updateProgress(mTimeOut);
                if (mTimeOut <= 0) {
                    mIvAdclose.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);
                } else {
                    sendDelayMsg();
                }
            });
            sendDelayMsg();
        }
    }

    /**
     * Uses the first large image if there is one, otherwise the icon URI, otherwise an empty URL;
     * the image and button are set on mUnifiedNativeAdView before setNativeAd.
     */
    private void showAdmob(UnifiedNativeAd nativeAd) {
        NativeAd.Image icon = nativeAd.getIcon();
        String imageUrl = icon == null ? "" : icon.getUri().toString();
        String callToAction = nativeAd.getCallToAction();
        List<NativeAd.Image> images = nativeAd.getImages();
        if (!(images == null || images.isEmpty())) {
            NativeAd.Image imageBg = images.get(0);
            imageUrl = imageBg.getUri().toString();
        }
        ImageLoader.loadImage(mContext, bigImgView, imageUrl);

        btnView.setText(callToAction);

        mUnifiedNativeAdView.setImageView(bigImgView);
        mUnifiedNativeAdView.setCallToActionView(btnView);
        mUnifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * In landscape fullscreen, the close button is pushed in by the navigation bar height on the
     * right and the status bar height on top, each plus 10 dp; otherwise both margins are just 10
     * dp.
     */
    public void onConfigChanged(int orientation) {
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape && mFullScreen) {
            setMargin(DensityUtil.getNavigationBarHeight(mContext) + DensityUtil.dip2px(mContext, 10f), DensityUtil.getStatusBarHeight(mContext) + DensityUtil.dip2px(mContext, 10f));
        } else {
            setMargin(DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 10f));
        }
    }

    /**
     * Returns early if the close button is not bound; the cast requires a FrameLayout parent, and
     * the left and bottom margins are always set to zero.
     */
    private void setMargin(int right, int top) {
        if (mIvAdclose == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvAdclose.getLayoutParams();
        layoutParams.setMargins(0, top, right, 0);
        mIvAdclose.setLayoutParams(layoutParams);
    }

    /**
     * Prefers the high-quality secondary image asset and falls back to the normal one; if neither
     * exists, the image view is not changed.
     */
    private void showFlurryAdView(FlurryAdNative nativeAd) {
        mFlurryAdNative = nativeAd;
        btnView.setText("SPONSORED");

        if (nativeAd.getAsset("secHqImage") != null) {
            nativeAd.getAsset("secHqImage").loadAssetIntoView(bigImgView);
        } else if (nativeAd.getAsset("secImage") != null) {
            nativeAd.getAsset("secImage").loadAssetIntoView(bigImgView);
        }
        nativeAd.setTrackingView(btnView);
        nativeAd.setTrackingView(bigImgView);
    }

    /**
     * Falls back to the icon URL when the campaign has no main image; click registration needs
     * setMintegralNativeAd to have been called, but the AdChoice badge is shown either way.
     */
    private void showMintegralAdView(Campaign campaign) {
        String adCall = campaign.getAdCall();
        String imageUrl = campaign.getImageUrl();
        String imageUrlIcon = campaign.getIconUrl();

        btnView.setText(adCall);
        ImageLoader.loadImage(mContext, bigImgView, TextUtils.isEmpty(imageUrl) ? imageUrlIcon : imageUrl);
        if (mMintegralNativeAd != null) {
            mMintegralNativeAd.registerView(bigImgView, campaign);
            mMintegralNativeAd.registerView(btnView, campaign);
        }
        mAdChoice.setVisibility(View.VISIBLE);
        mAdChoice.setCampaign(campaign);
    }

    /**
     * Uses the cover image, or the icon when there is no cover; clicks are registered only if
     * setAltamobNativeAd was called first.
     */
    private void showAltamobAdView(AD ad) {
        btnView.setText(ad.getAdAction());
        String cover_url = ad.getCover_url();
        String imageUrlIcon = ad.getIcon_url();
        ImageLoader.loadImage(mContext, bigImgView, TextUtils.isEmpty(cover_url) ? imageUrlIcon : cover_url);

        if (mAltamobNativeAd != null) {
            mAltamobNativeAd.registerViewForInteraction(ad, bigImgView);
            mAltamobNativeAd.registerViewForInteraction(ad, btnView);
        }
    }

    /**
     * Hides the whole overlay; only a Flurry ad is destroyed here.
     */
    @OnClick(R.id.iv_adclose)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_adclose) {
            mItemView.setVisibility(View.GONE);
            if (mFlurryAdNative != null) {
                mFlurryAdNative.destroy();
            }
        }
    }

    public void setMintegralNativeAd(MtgNativeHandler mintegralNativeAd) {
        mMintegralNativeAd = mintegralNativeAd;
    }

    public void setAltamobNativeAd(ADNatived altamobNativeAd) {
        mAltamobNativeAd = altamobNativeAd;
    }


    /**
     * Progress counts up as the time falls: with TIME_ALL 5, time 2 gives progress 3.
     */
    private void updateProgress(int time) {
        mProgressBar.setProgress(TIME_ALL - time);
        mTvTime.setText("" + time);
    }

    /**
     * Removes any pending tick before queuing the next one, so at most one tick is ever waiting on
     * mHandler.
     */
    private void sendDelayMsg() {
        updateProgress(mTimeOut);
        mHandler.removeMessages(WHAT_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, 1000);
    }

    private interface OnTimeProgressListener {
        void OnTimeProgress();
    }

    /**
     * A static nested class, so it keeps no implicit outer reference; it passes only WHAT_TIMEOUT
     * messages to the listener, which holds the countdown logic from refreshAdv.
     */
    static class TimeHandler extends Handler {

        private final OnTimeProgressListener mOnTimeProgressListener;

        private TimeHandler(OnTimeProgressListener onTimeProgressListener) {
            mOnTimeProgressListener = onTimeProgressListener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_TIMEOUT) {
                if (mOnTimeProgressListener != null) {
                    mOnTimeProgressListener.OnTimeProgress();
                }
            }
        }
    }
}
