/*
 * Fills the fragment's recycler view, refresh layout and notice widget fields from an inflated
 * view, and unbind clears them again. The constructor runs against the bound layout and throws if
 * any id is missing or has another type. unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.valvorix.video.uimodule.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class UniformMembersFragment_ViewBinding implements Unbinder {
  private UniformMembersFragment target;

  @UiThread
  public UniformMembersFragment_ViewBinding(UniformMembersFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniformMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is detected.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoticeWidget = null;
  }
}
