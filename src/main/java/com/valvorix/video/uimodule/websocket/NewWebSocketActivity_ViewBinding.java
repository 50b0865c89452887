/*
 * Binds NewWebSocketActivity's image view field and routes clicks on the start view to its onClick
 * through ButterKnife's debouncing listener; unbind clears the field and detaches that listener.
 */
package com.valvorix.video.uimodule.websocket;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NewWebSocketActivity_ViewBinding implements Unbinder {
  private NewWebSocketActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View startView;

  @UiThread
  public NewWebSocketActivity_ViewBinding(NewWebSocketActivity target) {
    // Without a source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWebSocketActivity_ViewBinding(final NewWebSocketActivity target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    startView = view;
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
    NewWebSocketActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
