/*
 * Connects CommentVideoActionDialog to its dialog views. The constructor looks up six views by id
 * in source, stores the report and delete views in the dialog's fields, and routes clicks on all
 * six to actionMenuClick. Each view is also kept here so unbind can clear its listener. unbind
 * works once: it nulls target first, and a second call throws.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentVideoActionDialog_ViewBinding implements Unbinder {
  private CommentVideoActionDialog target;

  private View reportClick;
  private View deleteClick;
  private View shareClick;
  private View dislikeClick;
  private View downloadClick;
  private View cancelClick;

  @UiThread
  public CommentVideoActionDialog_ViewBinding(CommentVideoActionDialog target, View source) {
    this.target = target;

    // findRequiredView fails with the given description if the id is absent from source, so all
    // six ids must exist in the dialog layout.
    View report = Utils.findRequiredView(source, R.id.tv_action_report, "field 'mReportView' and method 'actionMenuClick'");
    target.mReportView = Utils.castView(report, R.id.tv_action_report, "field 'mReportView'", TextView.class);
    reportClick = report;
    // Butter Knife's debouncing listener passes a click to doClick only when no earlier click is
    // pending, so a quick double tap calls actionMenuClick once.
    report.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    View delete = Utils.findRequiredView(source, R.id.tv_action_delete, "field 'mDeleteView' and method 'actionMenuClick'");
    target.mDeleteView = Utils.castView(delete, R.id.tv_action_delete, "field 'mDeleteView'", TextView.class);
    deleteClick = delete;
    delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    // Share, dislike, download and cancel bind only a click handler, because the dialog has no
    // field for them.
    View share;
    share = Utils.findRequiredView(source, R.id.tv_action_share, "method 'actionMenuClick'");
    shareClick = share;
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    View dislike;
    dislike = Utils.findRequiredView(source, R.id.tv_action_dislike, "method 'actionMenuClick'");
    dislikeClick = dislike;
    dislike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    View download;
    download = Utils.findRequiredView(source, R.id.tv_action_download, "method 'actionMenuClick'");
    downloadClick = download;
    download.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
    View cancel;
    cancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'actionMenuClick'");
    cancelClick = cancel;
    cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentVideoActionDialog target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog stop referring to its views.
    target.mReportView = null;
    target.mDeleteView = null;

    // Each listener is removed before the stored view reference is dropped.
    reportClick.setOnClickListener(null);
    reportClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
    dislikeClick.setOnClickListener(null);
    dislikeClick = null;
    downloadClick.setOnClickListener(null);
    downloadClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
  }
}
