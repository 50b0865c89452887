/*
 * Binds CommentDialogFragment's four TextViews from an inflated view and routes their clicks to
 * its onClick. The constructor finds each required view, casts it into the matching field and
 * keeps it so its listener can be removed later. unbind clears the fragment's fields and the
 * listeners, and can run only once.
 */
package com.valvorix.video.uimodule.comment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CommentDialogFragment target;

  /**
   * These keep the clicked views so unbind can remove their listeners without looking them up
   * again.
   */
  private View mReplyView;
  private View mLikeView;
  private View mReportView;
  private View mDeleteView;

  @UiThread
  public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and its message names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onClick'");
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    mReplyView = view;
    // The debouncing listener filters rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onClick'");
    target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
    mLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onClick'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    mReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = Utils.castView(view, R.id.tv_delete, "field 'mDelete'", TextView.class);
    mDeleteView = view;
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
    CommentDialogFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, and clearing the listeners
    // drops the views' references back to the fragment.
    target.mTvReply = null;
    target.mTvLike = null;
    target.mTvReport = null;
    target.mDelete = null;

    mReplyView.setOnClickListener(null);
    mReplyView = null;
    mLikeView.setOnClickListener(null);
    mLikeView = null;
    mReportView.setOnClickListener(null);
    mReportView = null;
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
  }
}
