/*
 * Wires the widget's two annotated fields to views found under a source view, and clears them
 * again on unbind. The one-argument constructor searches the widget itself. Missing views or wrong
 * types are reported by findRequiredViewAsType when the binding is built. After one unbind, the
 * target is gone, so a second unbind throws.
 */
package com.valvorix.video.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class NoticeWidget_ViewBinding implements Unbinder {
  private NoticeWidget target;

  @UiThread
  public NoticeWidget_ViewBinding(NoticeWidget target) {
    this(target, target);
  }

  @UiThread
  public NoticeWidget_ViewBinding(NoticeWidget target, View source) {
    this.target = target;

    target.mNoticeImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mNoticeImage'", ImageView.class);
    target.mNoticeTV = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeWidget target = this.target;
    // Guards against double unbinding. Without it, a second call would silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeImage = null;
    target.mNoticeTV = null;
  }
}
