/*
 * Binds MoreCollectionsFragment's list, notice and progress views from the inflated layout and
 * clears them again on unbind. Each view is found by id with a required lookup that names the
 * field in its failure message. Unbind may run only once, since a second call finds target null
 * and throws.
 */
package com.valvorix.video.uimodule.favorite;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class MoreCollectionsFragment_ViewBinding implements Unbinder {
  private MoreCollectionsFragment target;

  @UiThread
  public MoreCollectionsFragment_ViewBinding(MoreCollectionsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the target reference is dropped.
    MoreCollectionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeView = null;
    target.mProgressBar = null;
  }
}
