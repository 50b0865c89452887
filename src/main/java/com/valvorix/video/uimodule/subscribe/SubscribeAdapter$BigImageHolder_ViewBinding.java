/*
 * Assigns the seven video row views of SubscribeAdapter.BigImageHolder from the inflated layout,
 * and unbind later releases them. Construction must come first. Once unbind clears target, the
 * binding can't be used again, and a second unbind throws.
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

public class SubscribeAdapter$BigImageHolder_ViewBinding implements Unbinder {
  private SubscribeAdapter.BigImageHolder target;

  @UiThread
  public SubscribeAdapter$BigImageHolder_ViewBinding(SubscribeAdapter.BigImageHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mTvPublishTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    // These two fields are declared as plain View, so the untyped lookup is used; it still throws
    // when the id is absent.
    target.subscribe = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    target.more_action = Utils.findRequiredView(source, R.id.more_action, "field 'more_action'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdapter.BigImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind call fail at the null
    // check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvPublishTime = null;
    target.name = null;
    target.mPoster = null;
    target.mAvatar = null;
    target.subscribe = null;
    target.more_action = null;
  }
}
