/*
 * Links TabSubscribeFragment's five bound view fields to views looked up by id in the inflated
 * layout, and clears them on unbind. The constructor fills every field at once, and each binding
 * can be unbound only once.
 */
package com.valvorix.video.uimodule.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TabSubscribeFragment_ViewBinding implements Unbinder {
  private TabSubscribeFragment target;

  @UiThread
  public TabSubscribeFragment_ViewBinding(TabSubscribeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RecyclerViewHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSubscribeFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHeader = null;
    target.mRefreshLayout = null;
    target.mNoticeWidget = null;
    target.mNotice = null;
  }
}
