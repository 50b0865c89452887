/*
 * Wraps a native ad object from one of three ad SDKs; each constructor fills only its own slot.
 * Callers receive it as a plain Object from getNativeAd and must check its type.
 */
package com.valvorix.video.model.vo;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mintegral.msdk.out.Campaign;
import com.mobi.sdk.AD;

public class NativeAdVo {
    private Object mAD;
    private Object mCampaign;
    private UnifiedNativeAd mUnifiedNativeAd;

    public NativeAdVo(AD mobiNative) {
        mAD = mobiNative;
    }

    public NativeAdVo(Campaign campaign) {
        mCampaign = campaign;
    }

    public NativeAdVo(UnifiedNativeAd unifiedNativeAd) {
        mUnifiedNativeAd = unifiedNativeAd;
    }

    public boolean hasNativeAd() {
        return mAD != null || mCampaign != null || mUnifiedNativeAd != null;
    }

    /**
     * 返回这三种Native类中其中一种.
     *
     * @return The mobi native or campaign or unified native ad.
     */
    public Object getNativeAd() {
        // Slots are checked in the order AD, Campaign, UnifiedNativeAd. The result is null when
        // the constructor received null.
        if (!hasNativeAd()) return null;
        if (mAD != null) return mAD;
        if (mCampaign != null) return mCampaign;
        if (mUnifiedNativeAd != null) return mUnifiedNativeAd;
        return null;
    }

    public void destroy() {
    }

}
