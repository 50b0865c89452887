/*
 * Binds the posts fragment's recycler list and swipe-refresh container from an inflated view by
 * resource id, and sets both fields back to null on unbind.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class PostsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, so a second unbind call is
   * detected and throws.
   */
  private PostsFragment target;

  @UiThread
  public PostsFragment_ViewBinding(PostsFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it has another type; the quoted field name is used
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
