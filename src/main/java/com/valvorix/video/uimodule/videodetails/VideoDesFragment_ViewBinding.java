/*
 * Wires a VideoDesFragment to its layout: the constructor looks up the title, description and
 * toolbar views by id, assigns them to the fragment's fields and attaches debounced click handlers
 * for title and toolbar, and unbind reverses all of it.
 */
package com.valvorix.video.uimodule.videodetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VideoDesFragment_ViewBinding implements Unbinder {
  private VideoDesFragment target;

  /**
   * Title and toolbar views are kept so unbind can detach their click listeners.
   */
  private View videoTitleView;

  private View toolbarView;

  @UiThread
  public VideoDesFragment_ViewBinding(final VideoDesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the quoted field and method.
    view = Utils.findRequiredView(source, R.id.video_title, "field 'mVideoTitleTV' and method 'onVideoDesTitleClicked'");
    target.mVideoTitleTV = Utils.castView(view, R.id.video_title, "field 'mVideoTitleTV'", TextView.class);
    videoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDesTitleClicked(p0);
      }
    });
    target.mVideoDesTV = Utils.findRequiredViewAsType(source, R.id.video_description, "field 'mVideoDesTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_des_toolbar, "field 'mToolbarView' and method 'onVideoDesToolbarClicked'");
    target.mToolbarView = Utils.castView(view, R.id.video_des_toolbar, "field 'mToolbarView'", TextView.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDesToolbarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDesFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTitleTV = null;
    target.mVideoDesTV = null;
    target.mToolbarView = null;

    // Listeners are cleared so the views stop holding the anonymous handlers that reference the
    // fragment.
    videoTitleView.setOnClickListener(null);
    videoTitleView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
