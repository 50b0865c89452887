/*
 * Connects a BaiduAdHolder to the poster image and ad title views found by id inside an inflated
 * item view, and detaches them later. The constructor fills both fields; unbind clears them and
 * may succeed only once per binding.
 */
package com.valvorix.video.uimodule.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class DiscoverVideoAdapter2$BaiduAdHolder_ViewBinding implements Unbinder {
  private DiscoverVideoAdapter2.BaiduAdHolder target;

  @UiThread
  public DiscoverVideoAdapter2$BaiduAdHolder_ViewBinding(DiscoverVideoAdapter2.BaiduAdHolder target,
      View source) {
    this.target = target;

    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.mTvAdtitle = Utils.findRequiredViewAsType(source, R.id.tv_adtitle, "field 'mTvAdtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverVideoAdapter2.BaiduAdHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.mTvAdtitle = null;
  }
}
