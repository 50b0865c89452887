/*
 * Fills ShowingNowFragment's swipe-refresh layout and list fields from the inflated view and
 * clears them in unbind. There are no listeners, so binding is only the two lookups, each of which
 * must succeed.
 */
package com.valvorix.video.uimodule.shownow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Binds the refresh layout and list of fragment_showingnow to ShowingNowFragment's fields.
 */
public class ShowingNowFragment_ViewBinding implements Unbinder {
  private ShowingNowFragment target;

  @UiThread
  public ShowingNowFragment_ViewBinding(ShowingNowFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing or the view's class
    // does not match.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowingNowFragment target = this.target;
    // Guards against a second unbind: target is null once bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields return to null, so any use after unbind fails with a NullPointerException rather
    // than touching views that are gone.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
