/*
 * Binds views from the comment fragment's inflated layout onto the fragment's fields, and sends
 * clicks on three of them to the fragment's single onClick. It is built once per view hierarchy,
 * with the root view as source. unbind then clears every bound field and detaches the three
 * listeners. It may run only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.valvorix.video.uimodule.comment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View ibDelView;

  /**
   * Holds root_view only so unbind can detach its click listener; the fragment has no field for
   * it.
   */
  private View viewcomment;

  private View editTextView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'mTvCommentnum'", TextView.class);
    target.mLlTop = Utils.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    view = Utils.findRequiredView(source, R.id.ib_del, "field 'ib_del' and method 'onClick'");
    target.ib_del = view;
    ibDelView = view;
    // Uses the debouncing click listener, so a repeat tap that lands before the earlier one has
    // been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws if the layout lacks the id, so every id here must exist in the
    // fragment's layout.
    target.mInternalInputView = Utils.findRequiredView(source, R.id.ll_input, "field 'mInternalInputView'");
    viewcomment = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    viewcomment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    editTextView = Utils.findRequiredView(source, R.id.edit_text, "method 'onClick'");
    editTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // A null target means unbind has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCommentnum = null;
    target.mLlTop = null;
    target.ib_del = null;
    target.mInternalInputView = null;

    // Listeners are removed so these views no longer hold a reference to the fragment through the
    // anonymous classes.
    ibDelView.setOnClickListener(null);
    ibDelView = null;
    viewcomment.setOnClickListener(null);
    viewcomment = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
  }
}
