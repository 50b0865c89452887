/*
 * Binds MoreHistoriesFragment's list, notice widget and progress bar from an inflated view and
 * clears them on unbind. The constructor looks up each id and checks its type, and unbind nulls
 * the same three fields.
 */
package com.valvorix.video.uimodule.history;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class MoreHistoriesFragment_ViewBinding implements Unbinder {
  private MoreHistoriesFragment target;

  @UiThread
  public MoreHistoriesFragment_ViewBinding(MoreHistoriesFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is absent or has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreHistoriesFragment target = this.target;
    // Because target is nulled below, a second unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeWidget = null;
    target.mProgressBar = null;
  }
}
