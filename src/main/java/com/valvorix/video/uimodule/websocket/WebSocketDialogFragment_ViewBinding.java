/*
 * Connects WebSocketDialogFragment's fields and clicks to a given root view. Each field is looked
 * up by id and cast to its type. ll_action and iv_close both forward taps to the fragment's
 * onClick through DebouncingOnClickListener. unbind reverses this by nulling the fields and
 * detaching both click listeners. It may run only once, since a second call finds target null and
 * throws.
 */
package com.valvorix.video.uimodule.websocket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class WebSocketDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private WebSocketDialogFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View viewLlAction;

  private View viewIvClose;

  @UiThread
  public WebSocketDialogFragment_ViewBinding(final WebSocketDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, so the layout must contain
    // every one of these ids.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", ViewGroup.class);
    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", TextView.class);
    target.mProgressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mLayoutStart = Utils.findRequiredView(source, R.id.layout_start, "field 'mLayoutStart'");
    target.mLayoutReady = Utils.findRequiredView(source, R.id.layout_ready, "field 'mLayoutReady'");
    target.mLayoutSucc = Utils.findRequiredView(source, R.id.layout_succ, "field 'mLayoutSucc'");
    target.mLayoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewShadowTop = Utils.findRequiredView(source, R.id.view_shadow_top, "field 'mViewShadowTop'");
    target.mViewShadowBottom = Utils.findRequiredView(source, R.id.view_shadow_bottom, "field 'mViewShadowBottom'");
    viewLlAction = Utils.findRequiredView(source, R.id.ll_action, "method 'onClick'");
    // Debouncing drops a second click that arrives too soon after the first, so a fast double tap
    // triggers setBtnAction or dismiss only once.
    viewLlAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewIvClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSocketDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws before touching anything.
    this.target = null;

    target.mIvIcon = null;
    target.mLayoutContainer = null;
    target.mBtnAction = null;
    target.mProgressbar = null;
    target.mLayoutStart = null;
    target.mLayoutReady = null;
    target.mLayoutSucc = null;
    target.mLayoutError = null;
    target.mTvNotice = null;
    target.mRecyclerView = null;
    target.mViewShadowTop = null;
    target.mViewShadowBottom = null;

    viewLlAction.setOnClickListener(null);
    viewLlAction = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
