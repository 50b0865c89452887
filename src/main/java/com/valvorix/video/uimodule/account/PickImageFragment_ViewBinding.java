/*
 * Routes taps on the take-photo, choose-photo and cancel views to PickImageFragment.onClick
 * through debouncing listeners. It keeps each tapped view so that unbind can remove its listener
 * once.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class PickImageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private PickImageFragment target;

  private View takePhotoClick;
  private View choosePhotoClick;
  private View cancelClick;

  @UiThread
  public PickImageFragment_ViewBinding(final PickImageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the dialog layout.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onClick'");
    takePhotoClick = view;
    // The debouncing listener ignores a tap that comes right after another, so one choice is not
    // reported twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_photo, "method 'onClick'");
    choosePhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelClick = view;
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
    PickImageFragment target = this.target;
    // A second unbind throws rather than clearing listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the views' references back to the fragment.
    takePhotoClick.setOnClickListener(null);
    takePhotoClick = null;
    choosePhotoClick.setOnClickListener(null);
    choosePhotoClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
  }
}
