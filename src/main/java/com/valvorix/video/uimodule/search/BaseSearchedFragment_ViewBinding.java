/*
 * Binds the six view fields of a BaseSearchedFragment to views in its inflated layout, and later
 * releases them. The constructor looks up each field by id under the given root view and checks
 * its type, then assigns it straight into the fragment. unbind nulls the same fields so the
 * fragment no longer holds its views. A binding can be unbound only once: the stored target is
 * cleared on the first call, so any later call throws.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class BaseSearchedFragment_ViewBinding implements Unbinder {
  private BaseSearchedFragment target;

  @UiThread
  public BaseSearchedFragment_ViewBinding(BaseSearchedFragment target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mErrorView'", NoticeWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerViewHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mRecyclerViewHeader'", RecyclerViewHeader.class);
    target.mAdDetailbottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailbottom'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which makes this instance single-use. Subclasses
    // that override unbind must end by calling this method, as @CallSuper requires.
    this.target = null;

    target.mErrorView = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mTwinklingRefreshLayout = null;
    target.mRecyclerViewHeader = null;
    target.mAdDetailbottom = null;
  }
}
