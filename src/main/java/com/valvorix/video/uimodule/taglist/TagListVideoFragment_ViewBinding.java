/*
 * Looks up six views of the fragment's layout by id, writes them into the fragment's fields, and
 * nulls them all again on unbind. Unbinding is one-shot, and after it the fragment no longer holds
 * references to these views.
 */
package com.valvorix.video.uimodule.taglist;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TagListVideoFragment_ViewBinding implements Unbinder {
  private TagListVideoFragment target;

  @UiThread
  public TagListVideoFragment_ViewBinding(TagListVideoFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the message
    // names the field.
    target.mFullScreenSurface = Utils.findRequiredViewAsType(source, R.id.fullScreenPlayerView, "field 'mFullScreenSurface'", WMUniformPlayerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_trend, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The trend toast stub is the only optional lookup: the field stays null when the layout has
    // no vs_trend, so code using it must allow for null.
    target.mTrendToastStub = Utils.findOptionalViewAsType(source, R.id.vs_trend, "field 'mTrendToastStub'", ViewStub.class);
    target.mVideoNextButtton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mVideoNextButtton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListVideoFragment target = this.target;
    // A second unbind throws, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a view added there must be cleared here
    // too.
    target.mFullScreenSurface = null;
    target.mRecyclerView = null;
    target.mNoticeWidget = null;
    target.mRefreshLayout = null;
    target.mTrendToastStub = null;
    target.mVideoNextButtton = null;
  }
}
