/*
 * Connects the fragment's layout views to its fields and routes five clickable views to its
 * onClick, then undoes all of it in unbind. A lookup throws, naming the field or method, when a
 * required id is missing from the layout. The constructor must run on the UI thread once the
 * layout is inflated.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class ShortVideoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; while non-null the bindings are live.
   */
  private ShortVideoDetailFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind can detach its listener.
   */
  private View view7f0a007a;

  private View view7f0a0178;

  private View view7f0a040d;

  private View view7f0a0176;

  private View view7f0a017a;

  @UiThread
  public ShortVideoDetailFragment_ViewBinding(final ShortVideoDetailFragment target, View source) {
    this.target = target;

    View view;
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'commentContainer'", ViewGroup.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // A view that has both a field and a click handler is found once, cast for the field, then
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    view7f0a007a = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View, so no type cast is checked.
    target.mTvCommentnum = Utils.findRequiredView(source, R.id.tv_commentnum, "field 'mTvCommentnum'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_like, "field 'mIconLike' and method 'onClick'");
    target.mIconLike = Utils.castView(view, R.id.icon_like, "field 'mIconLike'", ImageView.class);
    view7f0a0178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mAdPlayerbottom = Utils.findRequiredViewAsType(source, R.id.ad_playerbottom, "field 'mAdPlayerbottom'", ViewGroup.class);
    target.mAdDetailbottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailbottom'", ViewGroup.class);
    // tv_commit, icon_comment and icon_share have no field; only their listeners are set, and the
    // views are kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view7f0a040d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_comment, "method 'onClick'");
    view7f0a0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'onClick'");
    view7f0a017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoDetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding stops referencing the fragment.
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them in the fragment
    // would throw.
    target.commentContainer = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mBtnFollow = null;
    target.mTvCommentnum = null;
    target.mTitle = null;
    target.mIconLike = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mAdPlayerbottom = null;
    target.mAdDetailbottom = null;

    // Removing each listener drops the reference to the fragment that its anonymous class holds.
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
    view7f0a0178.setOnClickListener(null);
    view7f0a0178 = null;
    view7f0a040d.setOnClickListener(null);
    view7f0a040d = null;
    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
    view7f0a017a.setOnClickListener(null);
    view7f0a017a = null;
  }
}
