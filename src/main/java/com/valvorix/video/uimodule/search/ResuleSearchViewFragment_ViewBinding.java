/*
 * Adds click handling for the cancel and clear buttons of a ResuleSearchViewFragment, on top of
 * the bindings from SearchViewFragment_ViewBinding. The super constructor runs first, so it sets
 * the clear button's listener, and this class then replaces it with its own. Both buttons call the
 * fragment's onClick.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class ResuleSearchViewFragment_ViewBinding extends SearchViewFragment_ViewBinding {
  private ResuleSearchViewFragment target;

  private View viewCancel;

  private View viewClear;

  @UiThread
  public ResuleSearchViewFragment_ViewBinding(final ResuleSearchViewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own copy of target, and clears it here. The parent checks and clears
    // its separate copy in super.unbind, which runs last, after both listeners are detached.
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClear.setOnClickListener(null);
    viewClear = null;

    super.unbind();
  }
}
