/*
 * Connects VideosWebView's @BindView fields and its onClick handler to the inflated layout. Each
 * required view is looked up by id, and the description string names the field or method in the
 * error raised when the view is absent. Clickable views get debouncing listeners that forward to
 * target.onClick and are kept in fields so unbind can detach them. unbind can run only once; it
 * clears the target's fields and all four listeners.
 */
package com.valvorix.video.uimodule.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class VideosWebView_ViewBinding implements Unbinder {
  private VideosWebView target;

  /**
   * Holds a clickable view so unbind can remove its listener.
   */
  private View view2131362473;

  private View view2131362352;

  private View view2131362213;

  private View view2131362205;

  @UiThread
  public VideosWebView_ViewBinding(final VideosWebView target, View source) {
    this.target = target;

    View view;
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    // national_flag is both a bound field and a click target, so it is looked up once, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.national_flag, "field 'mNationalFlagImg' and method 'onClick'");
    target.mNationalFlagImg = Utils.castView(view, R.id.national_flag, "field 'mNationalFlagImg'", ImageView.class);
    view2131362473 = view;
    // DebouncingOnClickListener passes on a click only if no other click is still pending, so
    // rapid double taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopSearch = Utils.findRequiredView(source, R.id.top_search, "field 'mTopSearch'");
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view2131362352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
    view2131362213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    view2131362205 = view;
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
    VideosWebView target = this.target;
    // A second call throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrl = null;
    target.mNoticeWidget = null;
    target.mNationalFlagImg = null;
    target.mTopSearch = null;

    // Each stored view loses its listener and is then dropped, so the binding keeps no views or
    // target alive.
    view2131362473.setOnClickListener(null);
    view2131362473 = null;
    view2131362352.setOnClickListener(null);
    view2131362352 = null;
    view2131362213.setOnClickListener(null);
    view2131362213 = null;
    view2131362205.setOnClickListener(null);
    view2131362205 = null;
  }
}
