/*
 * Connects the two RewardActivity buttons to its onClick handler and releases them again in
 * unbind. The constructor finds each button under a root view and attaches a debouncing listener,
 * which passes the click on to the activity. unbind may be called once only.
 */
package com.valvorix.video.uimodule.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  private View view2131361904;

  private View view2131361905;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Uses the window's decor view as the root, so the buttons are looked up across the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.bt_load, "method 'onClick'");
    view2131361904 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_show, "method 'onClick'");
    view2131361905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target marks the binding as spent, so a second call throws here instead of acting
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131361904.setOnClickListener(null);
    view2131361904 = null;
    view2131361905.setOnClickListener(null);
    view2131361905 = null;
  }
}
