/*
 * Connects BaiduListAdvHolder's @BindView fields to views in the row. ButterKnife.bind in the
 * holder's constructor creates this class, which finds each id in the source view and assigns it,
 * typed, to the matching field. unbind reverses this by setting every field to null.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.valvorix.video.R;

public class BaiduListAdvHolder_ViewBinding implements Unbinder {
    private BaiduListAdvHolder target;

    @UiThread
    public BaiduListAdvHolder_ViewBinding(BaiduListAdvHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error. So the layout must contain all seven ids.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_topbg, "field 'mImageView'", ImageView.class);
        target.mSmallImage = Utils.findRequiredViewAsType(source, R.id.small_image, "field 'mSmallImage'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mUnifiedNativeAdView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'mUnifiedNativeAdView'", UnifiedNativeAdView.class);
        target.mCardBtn = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'mCardBtn'", TextView.class);
        target.mAdChoice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'mAdChoice'", MTGAdChoice.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaiduListAdvHolder target = this.target;
        // A second unbind throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a repeated call stops at the check
        // above.
        this.target = null;

        target.mContainer = null;
        target.mImageView = null;
        target.mSmallImage = null;
        target.mTvTitle = null;
        target.mUnifiedNativeAdView = null;
        target.mCardBtn = null;
        target.mAdChoice = null;
    }
}
