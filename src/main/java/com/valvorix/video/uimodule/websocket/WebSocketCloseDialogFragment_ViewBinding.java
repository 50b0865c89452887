/*
 * Routes clicks on the cancel and stop views of WebSocketCloseDialogFragment's dialog layout to
 * its single onClick, which tells them apart by id; unbind detaches both listeners. Only a
 * source-view constructor exists, and the fragment passes its inflated dialog view.
 */
package com.valvorix.video.uimodule.websocket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class WebSocketCloseDialogFragment_ViewBinding implements Unbinder {
  private WebSocketCloseDialogFragment target;

  private View cancelView;

  private View stopView;

  @UiThread
  public WebSocketCloseDialogFragment_ViewBinding(final WebSocketCloseDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout; both views use the debouncing
    // listener class but get separate instances.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'onClick'");
    stopView = view;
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
    WebSocketCloseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed so the views no longer hold the fragment through their callbacks.
    cancelView.setOnClickListener(null);
    cancelView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
