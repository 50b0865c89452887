/*
 * Attaches the ad row views of SubscribeAdapter.BaiduAdHolder to its fields and later detaches
 * them. The constructor looks up four views in the row layout and assigns them to the holder.
 * unbind sets them back to null and may run only once per binding.
 */
package com.valvorix.video.uimodule.subscribe;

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

public class SubscribeAdapter$BaiduAdHolder_ViewBinding implements Unbinder {
  private SubscribeAdapter.BaiduAdHolder target;

  @UiThread
  public SubscribeAdapter$BaiduAdHolder_ViewBinding(SubscribeAdapter.BaiduAdHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, naming the
    // field in the message.
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.mTvAdtitle = Utils.findRequiredViewAsType(source, R.id.tv_adtitle, "field 'mTvAdtitle'", TextView.class);
    target.mAdChoice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'mAdChoice'", MTGAdChoice.class);
    target.mUnifiedNativeAdView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'mUnifiedNativeAdView'", UnifiedNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdapter.BaiduAdHolder target = this.target;
    // A second unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.mTvAdtitle = null;
    target.mAdChoice = null;
    target.mUnifiedNativeAdView = null;
  }
}
