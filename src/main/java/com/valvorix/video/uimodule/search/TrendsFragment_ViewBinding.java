/*
 * Connects a TrendsFragment to its inflated layout. The constructor assigns the five bound view
 * fields by id and wires the clear-history button to onClick, and unbind undoes both. Every lookup
 * is required, so a layout missing any of these ids fails at bind time rather than later.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TrendsFragment_ViewBinding implements Unbinder {
  private TrendsFragment target;

  private View icClearView;

  @UiThread
  public TrendsFragment_ViewBinding(final TrendsFragment target, View source) {
    this.target = target;

    target.mHotwordsRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotwords, "field 'mHotwordsRecyclerview'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mHistoryRecyclervie = Utils.findRequiredViewAsType(source, R.id.recyclervie_history, "field 'mHistoryRecyclervie'", RecyclerView.class);
    target.mAdDetailBottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailBottom'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_clear, "method 'onClick'");
    icClearView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment's
    // onClick.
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
    TrendsFragment target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotwordsRecyclerview = null;
    target.mNoticeWidget = null;
    target.mProgressBar = null;
    target.mHistoryRecyclervie = null;
    target.mAdDetailBottom = null;

    // Removes the click listener so the button no longer reaches the fragment through this
    // binding.
    icClearView.setOnClickListener(null);
    icClearView = null;
  }
}
