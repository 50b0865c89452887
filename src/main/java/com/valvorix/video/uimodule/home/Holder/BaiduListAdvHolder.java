/*
 * A home-list row that shows one native ad taken from a HomeVideo item, whichever of four ad SDK
 * object types it holds. refreshAdv hides the container when there is no ad; otherwise it shows
 * the container, hides the AdChoice badge and picks a bind method by the ad's runtime class. Each
 * bind method fills the same cover image, icon, title and button views. The bindAltamob and
 * bindMintegral paths register clicks only if setNativeAd has already supplied their loaders, so
 * setNativeAd must run before refreshAdv. onViewRecycled destroys the ad wrapper bound last.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.NativeAdVo;

import java.util.List;

public class BaiduListAdvHolder extends RecyclerView.ViewHolder {
    private final View mItemView;
    @BindView(R.id.container)
    ViewGroup mContainer;
    private final RequestManager mGlide;
    @BindView(R.id.iv_topbg)
    ImageView mImageView;
    @BindView(R.id.small_image)
    ImageView mSmallImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.admob_view)
    UnifiedNativeAdView mUnifiedNativeAdView;
    @BindView(R.id.card_btn)
    TextView mCardBtn;
    @BindView(R.id.choice)
    MTGAdChoice mAdChoice;

    /**
     * Ad wrapper from the latest refreshAdv call, kept so onViewRecycled can destroy it.
     */
    NativeAdVo mNativeAdVo;

    /**
     * Both loaders stay null until setNativeAd runs, and while they are null the matching bind
     * method skips click registration.
     */
    private ADNatived mNativeAd;
    private MtgNativeHandler mNativeHandler;

    public BaiduListAdvHolder(final RequestManager glide, final View itemView) {
        super(itemView);
        this.mItemView = itemView;
        this.mGlide = glide;
        ButterKnife.bind(this, mItemView);
    }

    /**
     * The field is not cleared here; the next refreshAdv replaces it.
     */
    public void onViewRecycled() {
        if (mNativeAdVo != null) {
            mNativeAdVo.destroy();
        }
    }

    public void refreshAdv(HomeVideo videoData) {
        mNativeAdVo = videoData.getNativeAd();
        if(mNativeAdVo == null || !mNativeAdVo.hasNativeAd()) {
            mContainer.setVisibility(View.GONE);
            return;
        }
        mContainer.setVisibility(View.VISIBLE);
        // Hidden on every bind so a badge set by a Mintegral ad is not left on a reused row; only
        // bindMintegral shows it again.
        mAdChoice.setVisibility(View.GONE);
        Object ad = mNativeAdVo.getNativeAd();
        // An ad object of none of the four types leaves the container visible with whatever the
        // views last showed.
        if(ad instanceof NativeAd) {
            bindDuNative((NativeAd) ad);
        } else if(ad instanceof AD) {
            bindAltamob((AD) ad);
        } else if (ad instanceof Campaign) {
            bindMintegral((Campaign) ad);
        } else if(ad instanceof UnifiedNativeAd) {
            bindAdmob((UnifiedNativeAd) ad);
        }
    }

    private void bindAdmob(UnifiedNativeAd ad) {
        NativeAd.Image icon = ad.getIcon();
        // With no icon the URL is an empty string, and the cover then falls back to it unless the
        // ad has images.
        String iconUrl = icon == null ? "" : icon.getUri().toString();
        String title = ad.getAdvertiser();
        String action = ad.getCallToAction();
        // Headline and body are joined on two lines, for example "Headline\nBody".
        String content = ad.getHeadline() + "\n" + ad.getBody();
        String cover = iconUrl;
        List<NativeAd.Image> images = ad.getImages();
        if (images != null && !images.isEmpty()) {
            cover = images.get(0).getUri().toString();
        }
        ImageLoader.loadImage(mGlide, mImageView, cover);
        ImageLoader.loadImage(mGlide, mSmallImage, iconUrl);
        mTvTitle.setText(content);
        mCardBtn.setText(action);
        // One text view is registered below as advertiser, headline and body view at once, so the
        // SDK treats mTvTitle as all three.
        mUnifiedNativeAdView.setIconView(mSmallImage);
        mUnifiedNativeAdView.setImageView(mImageView);
        mUnifiedNativeAdView.setCallToActionView(mCardBtn);
        mUnifiedNativeAdView.setAdvertiserView(mTvTitle);
        mUnifiedNativeAdView.setHeadlineView(mTvTitle);
        mUnifiedNativeAdView.setBodyView(mTvTitle);
        // The ad is attached last, after every asset view has been registered on the ad view.
        mUnifiedNativeAdView.setNativeAd(ad);
    }

    private void bindMintegral(Campaign campaign) {
        String cover = campaign.getImageUrl();
        String iconUrl = campaign.getIconUrl();
        // The cover falls back to the icon URL when the campaign has no image URL.
        ImageLoader.loadImage(mGlide, mImageView, TextUtils.isEmpty(cover) ? iconUrl : cover);
        ImageLoader.loadImage(mGlide, mSmallImage, iconUrl);
        mTvTitle.setText(campaign.getAppName());
        mCardBtn.setText(campaign.getAdCall());
        mAdChoice.setVisibility(View.VISIBLE);
        mAdChoice.setCampaign(campaign);
        if (mNativeHandler != null) {
            // Registers the whole container, whereas bindAltamob registers the entire item view.
            mNativeHandler.registerView(mContainer, campaign);
        }
    }

    private void bindDuNative(NativeAd ad) {
    }

    private void bindAltamob(AD ad) {
        String cover = ad.getCover_url();
        String iconUrl = ad.getIcon_url();
        ImageLoader.loadImage(mGlide, mImageView, TextUtils.isEmpty(cover) ? iconUrl : cover);
        ImageLoader.loadImage(mGlide, mSmallImage, iconUrl);
        // The title may hold HTML markup, which is rendered as styled text.
        CharSequence title = Html.fromHtml(ad.getTitle());
        String action = ad.getAdAction();
        mTvTitle.setText(title);
        mCardBtn.setText(action);
        if (mNativeAd != null) {
            mNativeAd.registerViewForInteraction(ad, mItemView);
        }
    }

    /**
     * Stores the loaders that bindAltamob and bindMintegral use to register clicks; call this
     * before refreshAdv.
     */
    public void setNativeAd(ADNatived nativeAd, MtgNativeHandler nativeHandler) {
        mNativeAd = nativeAd;
        mNativeHandler = nativeHandler;
    }
}
