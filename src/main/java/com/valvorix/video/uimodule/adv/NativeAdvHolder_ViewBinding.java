/*
 * Fills the holder's seven view fields from the inflated root and clears them again on unbind.
 * Each lookup is required, so a missing id or a view of another type stops the constructor with an
 * exception naming the field. unbind works once: target is cleared, and a second call throws
 * IllegalStateException.
 */
package com.valvorix.video.uimodule.adv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.valvorix.video.R;

public class NativeAdvHolder_ViewBinding implements Unbinder {
    private NativeAdvHolder target;

    @UiThread
    public NativeAdvHolder_ViewBinding(NativeAdvHolder target, View source) {
        this.target = target;

        // The quoted field text is used only in the error message when a lookup fails.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'titleView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.card__des, "field 'descView'", TextView.class);
        target.bigImgView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'bigImgView'", ImageView.class);
        target.btnView = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'btnView'", TextView.class);
        // mRootview is a plain View, so it is looked up without a type check.
        target.mRootview = Utils.findRequiredView(source, R.id.rootview, "field 'mRootview'");
        target.mAdChoice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'mAdChoice'", MTGAdChoice.class);
        target.mUnifiedNativeAdView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'mUnifiedNativeAdView'", UnifiedNativeAdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeAdvHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the holder no longer references its views after unbinding.
        target.titleView = null;
        target.descView = null;
        target.bigImgView = null;
        target.btnView = null;
        target.mRootview = null;
        target.mAdChoice = null;
        target.mUnifiedNativeAdView = null;
    }
}
