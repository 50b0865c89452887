/*
 * Finds the seven views of a big-image row and stores them in the holder's fields, then nulls them
 * on unbind. Each lookup fails with an exception naming the field if the id is absent from the
 * row's layout, or if a typed lookup finds a view of another class. The holder therefore never
 * runs with one of these fields left null. The constructor must run before the holder touches its
 * views.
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

public class TopicAdapter2Adapter$BigImageHolder_ViewBinding implements Unbinder {
  private TopicAdapter2Adapter.BigImageHolder target;

  @UiThread
  public TopicAdapter2Adapter$BigImageHolder_ViewBinding(TopicAdapter2Adapter.BigImageHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mTvPublishTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    // subscribe and more_action are plain View fields, so these two lookups check only that the id
    // exists, not the view's class.
    target.subscribe = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    target.more_action = Utils.findRequiredView(source, R.id.more_action, "field 'more_action'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter2Adapter.BigImageHolder target = this.target;
    // Guards against a second unbind: the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
