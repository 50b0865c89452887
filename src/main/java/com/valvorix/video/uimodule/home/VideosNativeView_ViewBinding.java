/*
 * Connects the view class to its inflated layout: it looks up each annotated view by id, stores it
 * in the matching field, and routes taps on the four click targets to onCLick. The tapped views
 * are also kept here so unbind can remove their listeners and clear the fields. One filter view
 * serves as both a stored field and a click target.
 */
package com.valvorix.video.uimodule.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

/**
 * Created by ButterKnife.bind in the VideosNativeView constructor, which passes the inflated
 * layout as the source.
 */
public class VideosNativeView_ViewBinding implements Unbinder {
  private VideosNativeView target;

  private View view7f0a013a;

  private View view7f0a0230;

  private View view7f0a01a5;

  private View view7f0a019d;

  @UiThread
  public VideosNativeView_ViewBinding(VideosNativeView target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if a view is missing; the text names the field to
    // report in that case.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPage = Utils.findRequiredViewAsType(source, R.id.text_page, "field 'mPage'", TextView.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeWidget.class);
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mNationalFlag = Utils.findRequiredView(source, R.id.national_flag, "field 'mNationalFlag'");
    target.mLlAction = Utils.findRequiredView(source, R.id.ll_action, "field 'mLlAction'");
    // The same filter view is stored in mFilter and also given a click listener, so its
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.filter, "field 'mFilter' and method 'onCLick'");
    target.mFilter = view;
    view7f0a013a = view;
    // The debouncing listener drops taps that come in too quickly after one another before passing
    // the view on to onCLick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onCLick'");
    view7f0a0230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onCLick'");
    view7f0a01a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onCLick'");
    view7f0a019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosNativeView target = this.target;
    // A second call throws, because the target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mRecyclerView = null;
    target.mPage = null;
    target.mNoticeView = null;
    target.mTwinklingRefreshLayout = null;
    target.mNationalFlag = null;
    target.mLlAction = null;
    target.mFilter = null;

    // Removing each listener ensures that taps on views still on screen no longer reach the
    // released target.
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
    view7f0a01a5.setOnClickListener(null);
    view7f0a01a5 = null;
    view7f0a019d.setOnClickListener(null);
    view7f0a019d = null;
  }
}
