/*
 * Butter Knife binding that fills AdTestActivity's recycler view field from the layout and empties
 * it again on unbind.
 */
package com.valvorix.video.uimodule.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Binds the ad test screen's list.
 */
public class AdTestActivity_ViewBinding implements Unbinder {
  private AdTestActivity target;

  @UiThread
  public AdTestActivity_ViewBinding(AdTestActivity target) {
    // With no view given, the lookup starts at the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdTestActivity_ViewBinding(AdTestActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdTestActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
