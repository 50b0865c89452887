/*
 * Binds the views of an ad holder layout into the fields of a PlayerAdvHolder and routes taps on
 * the ad-close icon to the holder's onClick. The constructor looks up every view in the given
 * source view and assigns it, failing if a required id is missing or has the wrong type. unbind
 * reverses this once: it nulls every field and removes the click listener, and a second call
 * throws.
 */
package com.valvorix.video.uimodule.adv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.valvorix.video.R;

public class PlayerAdvHolder_ViewBinding implements Unbinder {
    private PlayerAdvHolder target;

    /**
     * Kept separately from the holder's field so unbind can still remove the click listener after
     * that field has been cleared.
     */
    private View adCloseView;

    @UiThread
    public PlayerAdvHolder_ViewBinding(final PlayerAdvHolder target, View source) {
        this.target = target;

        // The quoted description only feeds the error message that Butterknife raises when the
        // view is absent or not an ImageView.
        target.bigImgView = Utils.findRequiredViewAsType(source, R.id.player_adv, "field 'bigImgView'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        adCloseView = Utils.findRequiredView(source, R.id.iv_adclose, "field 'mIvAdclose' and method 'onClick'");
        target.mIvAdclose = adCloseView;
        // DebouncingOnClickListener drops rapid repeat taps, so the holder's onClick runs once per
        // burst of clicks.
        adCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.btnView = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'btnView'", TextView.class);
        target.mAdChoice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'mAdChoice'", MTGAdChoice.class);
        target.mUnifiedNativeAdView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'mUnifiedNativeAdView'", UnifiedNativeAdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerAdvHolder target = this.target;
        // Nulling target first makes this the guard against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bigImgView = null;
        target.mTvTime = null;
        target.mProgressBar = null;
        target.mIvAdclose = null;
        target.btnView = null;
        target.mAdChoice = null;
        target.mUnifiedNativeAdView = null;

        // Removing the listener releases the anonymous class's reference to the old holder.
        adCloseView.setOnClickListener(null);
        adCloseView = null;
    }
}
