/*
 * Inflates a layout and binds its title, description, image, button, root, Mintegral ad-choice and
 * AdMob views, then fills them from one ad object whose network is given by name. refreshAdv maps
 * the name to a network, checks the object's type and dispatches to one private show method per
 * network. An unknown name, a name whose object has the wrong type, or "baidu" renders nothing.
 * The layout must contain every bound id, or binding fails.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.ads.FlurryAdNative;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.mobi.sdk.AD;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;

import java.util.List;

import timber.log.Timber;

public class NativeAdvHolder {
    public final Context mContext;
    public final View mItemView;
    @BindView(R.id.card_name) TextView titleView;
    @BindView(R.id.card__des) TextView descView;
    @BindView(R.id.card_image) ImageView bigImgView;
    @BindView(R.id.card_btn) TextView btnView;
    @BindView(R.id.rootview) View mRootview;
    /**
     * Ad-choice widget; only the Mintegral path changes its visibility, so for other networks it
     * keeps whatever the layout sets.
     */
    @BindView(R.id.choice) MTGAdChoice mAdChoice;
    @BindView(R.id.admob_view) UnifiedNativeAdView mUnifiedNativeAdView;

    /**
     * ButterKnife.bind runs NativeAdvHolder_ViewBinding against the inflated root, so the caller's
     * layoutId decides which views fill the fields, and all fields are set once this returns.
     */
    public NativeAdvHolder(Context context, int layoutId) {
        mContext = context;
        Timber.d("context %s" , mContext);
        mItemView = View.inflate(mContext, layoutId, null);
        ButterKnife.bind(this, mItemView);
    }

    public void refreshAdv(Object object, String name) {
        // Null object or empty name returns early; names match exactly and case-sensitively, e.g.
        // "Admob" leaves index at -1 and nothing is shown.
        if (object == null || TextUtils.isEmpty(name)) return;
        int index = -1;
        switch (name) {
            case "baidu":
                index = 0;
                break;
            case "yahoo":
                index = 1;
                break;
            case "altamob":
                index = 2;
                break;
            case "mintegral":
                index = 3;
                break;
            case "admob":
                index = 4;
                break;
        }
        switch (index) {
            // "baidu" is recognised but has no renderer.
            case 0:
                break;
            case 1:
                if (object instanceof FlurryAdNative)
                    showFlurryAdView((FlurryAdNative) object);
                break;
            case 2:
                if (object instanceof AD) {
                    showAltamobAdView((AD) object);
                }
                break;
            case 3:
                if (object instanceof Campaign) {
                    showMintegralAdView((Campaign) object);
                }
                break;
            case 4:
                if (object instanceof UnifiedNativeAd) {
                    showAdmob((UnifiedNativeAd) object);
                }
                break;
        }
    }

    private void showAdmob(UnifiedNativeAd unifiedNativeAd) {
        // The icon URI is the fallback when the ad has no images; with no images and no icon the
        // URL passed to ImageLoader is "".
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        String imageUrl = icon == null ? "" : icon.getUri().toString();
        String title = unifiedNativeAd.getAdvertiser();
        String cta = unifiedNativeAd.getCallToAction();
        // Headline and body share descView, separated by a newline, and both are registered to
        // that same view below.
        String desc = unifiedNativeAd.getHeadline() + "\n" + unifiedNativeAd.getBody();

        List<NativeAd.Image> images = unifiedNativeAd.getImages();
        String bigImageUrl = imageUrl;
        if (images != null && !images.isEmpty()) {
            bigImageUrl = images.get(0).getUri().toString();
        }

        ImageLoader.loadImage(mContext, bigImgView, bigImageUrl);
        titleView.setText(title);
        descView.setText(desc);
        btnView.setText(cta);
        mUnifiedNativeAdView.setImageView(bigImgView);
        mUnifiedNativeAdView.setCallToActionView(btnView);
        mUnifiedNativeAdView.setAdvertiserView(titleView);
        mUnifiedNativeAdView.setHeadlineView(descView);
        mUnifiedNativeAdView.setBodyView(descView);
        // setNativeAd is called last, after every asset view is assigned, so the ad is attached to
        // the views registered above.
        mUnifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    private void showMintegralAdView(Campaign campaign) {
        titleView.setText(campaign.getAppName());
        descView.setText(campaign.getAppDesc());
        btnView.setText(campaign.getAdCall());
        String imageUrl = campaign.getImageUrl();
        String iconUrl = campaign.getIconUrl();
        // An empty main image URL falls back to the icon URL.
        ImageLoader.loadImage(mContext, bigImgView, TextUtils.isEmpty(imageUrl) ? iconUrl : imageUrl);
        // Only this path shows the ad-choice widget and gives it the campaign.
        mAdChoice.setVisibility(View.VISIBLE);
        mAdChoice.setCampaign(campaign);
    }

    private void showFlurryAdView(FlurryAdNative nativeAd) {
        nativeAd.getAsset("source").loadAssetIntoView(titleView);
        nativeAd.getAsset("summary").loadAssetIntoView(descView);
        // The button shows fixed text rather than an ad asset.
        btnView.setText("SPONSORED");
        // The high-quality secondary image is preferred; if neither asset exists, the image view
        // is left as it was.
        if (nativeAd.getAsset("secHqImage") != null) {
            nativeAd.getAsset("secHqImage").loadAssetIntoView(bigImgView);
        } else if (nativeAd.getAsset("secImage") != null) {
            nativeAd.getAsset("secImage").loadAssetIntoView(bigImgView);
        }
        // The whole root view is the tracking view, not just the button.
        nativeAd.setTrackingView(mRootview);
    }

    private void showAltamobAdView(AD ad) {
        // Title and description are treated as HTML and converted to styled text.
        titleView.setText(Html.fromHtml(ad.getTitle()));
        descView.setText(Html.fromHtml(ad.getDesc()));
        btnView.setText(ad.getAdAction());
        String cover_url = ad.getCover_url();
        String icon_url = ad.getIcon_url();
        // An empty cover URL falls back to the icon URL.
        String bigImg = TextUtils.isEmpty(cover_url) ? icon_url : cover_url;
        ImageLoader.loadImage(mContext, bigImgView, bigImg);
    }
}
