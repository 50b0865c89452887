/*
 * Connects AllRegionsFragment's fields and click handler to its inflated layout. The constructor
 * looks up the recycler, toolbar and reveal view by id and routes the root view's clicks to
 * onClick. unbind reverses each of these steps, and the fragment keeps this object as its
 * Unbinder.
 */
package com.valvorix.video.uimodule.regions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class AllRegionsFragment_ViewBinding implements Unbinder {
  private AllRegionsFragment target;

  private View rootView;

  @UiThread
  public AllRegionsFragment_ViewBinding(final AllRegionsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, naming the field or method in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRevealView = Utils.findRequiredView(source, R.id.reveal_view, "field 'mRevealView'");
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    rootView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRegionsFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than touch the fragment's fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mRevealView = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
