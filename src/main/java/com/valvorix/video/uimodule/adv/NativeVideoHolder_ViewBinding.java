/*
 * Fills the NativeVideoHolder's bound view fields from its inflated layout by id, and clears them
 * again in unbind. Each typed lookup fails at once if the id is missing or the view has another
 * type.
 */
package com.valvorix.video.uimodule.adv;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.valvorix.video.R;

public class NativeVideoHolder_ViewBinding implements Unbinder {
  private NativeVideoHolder target;

  @UiThread
  public NativeVideoHolder_ViewBinding(NativeVideoHolder target, View source) {
    this.target = target;

    target.mMediaview = Utils.findRequiredViewAsType(source, R.id.mobvista_mediaview, "field 'mMediaview'", MTGMediaView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mUnifiedNativeAdView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'mUnifiedNativeAdView'", UnifiedNativeAdView.class);
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.admob_mediaview, "field 'mMediaView'", MediaView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCardBtn = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'mCardBtn'", TextView.class);
    // Only presence is checked here, because the field is declared as a plain View.
    target.mProgressContainer = Utils.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeVideoHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaview = null;
    target.mTvTime = null;
    target.mUnifiedNativeAdView = null;
    target.mMediaView = null;
    target.mProgressBar = null;
    target.mCardBtn = null;
    target.mProgressContainer = null;
  }
}
