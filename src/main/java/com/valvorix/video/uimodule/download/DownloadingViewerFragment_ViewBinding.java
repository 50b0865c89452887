/*
 * Wires the fragment's annotated fields and its onClick handler to views in the inflated layout,
 * and undoes that wiring. The constructor looks up each required view, failing on a missing id or
 * a wrong type with a message that names the field. It sets debouncing click listeners on the
 * controller, select-all and delete views, and all three call target.onClick. unbind clears the
 * fields and the listeners and may run only once.
 */
package com.valvorix.video.uimodule.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class DownloadingViewerFragment_ViewBinding implements Unbinder {
  private DownloadingViewerFragment target;

  /**
   * Click-source views are kept here so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View view7f0a00ee;

  private View view7f0a035d;

  private View view7f0a00d8;

  @UiThread
  public DownloadingViewerFragment_ViewBinding(final DownloadingViewerFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
    // The controller is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.controller, "field 'mController' and method 'onClick'");
    target.mController = Utils.castView(view, R.id.controller, "field 'mController'", TextView.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", TextView.class);
    view7f0a035d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Delete has a click handler but no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingViewerFragment target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNoticeWidget = null;
    target.mButtonLayout = null;
    target.mController = null;
    target.mSelectAll = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
  }
}
