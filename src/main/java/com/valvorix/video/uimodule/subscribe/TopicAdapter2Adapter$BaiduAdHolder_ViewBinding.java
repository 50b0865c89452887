/*
 * Binds an ad row holder's poster image and ad title to the matching views inside the row's view,
 * then releases them on unbind. The constructor fills the holder's fields. unbind nulls those
 * fields and may run only once.
 */
package com.valvorix.video.uimodule.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class TopicAdapter2Adapter$BaiduAdHolder_ViewBinding implements Unbinder {
  private TopicAdapter2Adapter.BaiduAdHolder target;

  @UiThread
  public TopicAdapter2Adapter$BaiduAdHolder_ViewBinding(TopicAdapter2Adapter.BaiduAdHolder target,
      View source) {
    this.target = target;

    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.mTvAdtitle = Utils.findRequiredViewAsType(source, R.id.tv_adtitle, "field 'mTvAdtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter2Adapter.BaiduAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.mTvAdtitle = null;
  }
}
