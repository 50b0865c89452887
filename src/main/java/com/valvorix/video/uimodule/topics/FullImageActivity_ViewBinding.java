/*
 * Binds FullImageActivity's PhotoView and bottom toolbar fields and sets them back to null on
 * unbind. The one-argument constructor searches the window's decor view, so the content layout
 * must already be in place when it runs.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valvorix.video.R;

public class FullImageActivity_ViewBinding implements Unbinder {
  private FullImageActivity target;

  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'mBottomToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mBottomToolbar = null;
  }
}
