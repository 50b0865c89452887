/*
 * Connects OptionsHolder's annotated fields and click handler to views inside a given root. The
 * constructor looks up each id, checking that it exists and has the right type, writes the results
 * straight into the holder's package-visible fields, and routes clicks on tv_done to onClick
 * through a debouncing listener. unbind reverses this once: it nulls the fields and removes the
 * click listener, and a second call throws IllegalStateException.
 */
package com.valvorix.video.uimodule.filter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class OptionsHolder_ViewBinding implements Unbinder {
  private OptionsHolder target;

  /**
   * Kept only so unbind can remove the click listener from the done view.
   */
  private View view7f0a0411;

  @UiThread
  public OptionsHolder_ViewBinding(final OptionsHolder target, View source) {
    this.target = target;

    View view;
    target.mRegionRecyclerview = Utils.findRequiredViewAsType(source, R.id.region_recyclerview, "field 'mRegionRecyclerview'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mThemeRecyclerview = Utils.findRequiredViewAsType(source, R.id.theme_recyclerview, "field 'mThemeRecyclerview'", RecyclerView.class);
    target.mYearRecyclerview = Utils.findRequiredViewAsType(source, R.id.year_recyclerview, "field 'mYearRecyclerview'", RecyclerView.class);
    target.mSortRecyclerview = Utils.findRequiredViewAsType(source, R.id.sort_recyclerview, "field 'mSortRecyclerview'", RecyclerView.class);
    target.mTemplateRecyclerview = Utils.findRequiredViewAsType(source, R.id.template_recyclerview, "field 'mTemplateRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    view7f0a0411 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsHolder target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionRecyclerview = null;
    target.mProgressBar = null;
    target.mThemeRecyclerview = null;
    target.mYearRecyclerview = null;
    target.mSortRecyclerview = null;
    target.mTemplateRecyclerview = null;

    view7f0a0411.setOnClickListener(null);
    view7f0a0411 = null;
  }
}
