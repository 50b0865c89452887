/*
 * Binds the comment list fragment's refresh layout, recycler view and empty container. A debounced
 * click listener on the empty text calls the fragment's onClick. unbind clears the fields and that
 * listener once; a repeat call throws.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;

/**
 * Binds the comment list, its refresh layout and the empty view; a tap on the empty text goes to
 * onClick.
 */
public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  /**
   * Holds the empty text view only so unbind can detach its listener; the fragment keeps no field
   * for it.
   */
  private View view7f0e0182;

  @UiThread
  public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
    this.target = target;

    View view;
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_commentlist, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmptyLayout'", ViewGroup.class);
    // This id is bound for its click alone, so a missing view fails with a message that names only
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_empty, "method 'onClick'");
    view7f0e0182 = view;
    // Debounced, so rapid taps on the empty text produce one onClick rather than several.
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
    CommentListFragment target = this.target;
    // The null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTwinklingRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;

    // The listener captures the fragment, so it is removed to stop the empty view from holding the
    // fragment after unbind.
    view7f0e0182.setOnClickListener(null);
    view7f0e0182 = null;
  }
}
