/*
 * Generated ButterKnife binder for TabNewDiscoverFragment. The constructor finds each bound view
 * in the source view and assigns it to the fragment's matching field. unbind clears those fields
 * and its own target reference, so a second unbind throws.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class TabNewDiscoverFragment_ViewBinding implements Unbinder {
  private TabNewDiscoverFragment target;

  @UiThread
  public TabNewDiscoverFragment_ViewBinding(TabNewDiscoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of the wrong type; the
    // field description is used in that error message.
    target.mGossipRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_gossip, "field 'mGossipRecyclerView'", RecyclerView.class);
    target.mTagRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_tag, "field 'mTagRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mAdDetailbottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailbottom'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNewDiscoverFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call is detected by the check above.
    this.target = null;

    // Drops the view references so the fragment stops holding the destroyed hierarchy.
    target.mGossipRecyclerView = null;
    target.mTagRecyclerview = null;
    target.mRefreshLayout = null;
    target.mAdDetailbottom = null;
  }
}
