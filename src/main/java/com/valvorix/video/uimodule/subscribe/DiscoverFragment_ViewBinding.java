/*
 * Connects DiscoverFragment's four view fields to views found by id in the source view, and clears
 * them again in unbind.
 */
package com.valvorix.video.uimodule.subscribe;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong class, and the
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ViewGroup.class);
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mContainerFragment = Utils.findRequiredView(source, R.id.container_fragment, "field 'mContainerFragment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    // The fragment's view fields are null after this, so code that runs after unbind must not
    // touch them.
    target.mRecyclerView = null;
    target.scrollview = null;
    target.mTwinklingRefreshLayout = null;
    target.mContainerFragment = null;
  }
}
