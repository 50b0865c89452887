/*
 * Wires FilterFragment's six view fields to the layout by id and expected type. Clicks on
 * ll_openselect are sent to the fragment's onClick through ButterKnife's
 * DebouncingOnClickListener, which drops repeated clicks that arrive before the previous one has
 * been handled. unbind nulls the fields, detaches that click listener and marks the binding
 * cleared. A second unbind call throws IllegalStateException.
 */
package com.valvorix.video.uimodule.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valvorix.video.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * A separate reference to ll_openselect is kept so the click listener can still be removed after
   * the fragment's field has been set to null.
   */
  private View mLlOpenselectView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    View view;
    // The description string names both the field and the click method, and appears in the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_openselect, "field 'mLlOpenselect' and method 'onClick'");
    target.mLlOpenselect = view;
    mLlOpenselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'mTvOptions'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mOptionContainer = Utils.findRequiredViewAsType(source, R.id.option_container, "field 'mOptionContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of clearing again.
    this.target = null;

    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mLlOpenselect = null;
    target.mTvOptions = null;
    target.mRefreshLayout = null;
    target.mOptionContainer = null;

    // Removing the listener stops the view from keeping this binding and its fragment reachable
    // through the click handler.
    mLlOpenselectView.setOnClickListener(null);
    mLlOpenselectView = null;
  }
}
