/*
 * Binds SwipActivity's annotated fields to views in its layout and sends clicks on iv_tomain to
 * onClick through a debouncing listener that drops repeat clicks arriving too close together. Each
 * required lookup throws if a view is missing or has the wrong type, so the layout ids must match.
 * unbind clears the fields and the click listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.valvorix.video.uimodule.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SwipActivity_ViewBinding implements Unbinder {
  private SwipActivity target;

  private View ivToMainView;

  @UiThread
  public SwipActivity_ViewBinding(SwipActivity target) {
    // Looks views up in the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwipActivity_ViewBinding(final SwipActivity target, View source) {
    this.target = target;

    target.mScrollViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mScrollViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlIndictor = Utils.findRequiredViewAsType(source, R.id.ll_indictor, "field 'mLlIndictor'", ViewGroup.class);
    View view = Utils.findRequiredView(source, R.id.iv_tomain, "method 'onClick'");
    ivToMainView = view;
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
    SwipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollViewPager = null;
    target.mTvTitle = null;
    target.mLlIndictor = null;

    ivToMainView.setOnClickListener(null);
    ivToMainView = null;
  }
}
