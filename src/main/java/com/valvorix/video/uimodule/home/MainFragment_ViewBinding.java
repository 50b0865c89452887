/*
 * Wires a MainFragment to the views under a root view. Each required view is looked up by id, cast
 * where a concrete type is needed, and stored in a fragment field. The flag image and the back
 * button also get click listeners that forward to the fragment's onButtonsClicked. The constructor
 * must run before the fragment reads those fields. unbind reverses it by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.valvorix.video.uimodule.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MainFragment target;

  /**
   * Kept apart from the fragment field so unbind can still detach the listener after the
   * fragment's fields are nulled; ivBackView serves the same purpose.
   */
  private View nationalFlagTopView;

  private View ivBackView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout, and the description string naming
    // the field and method goes into the message.
    view = Utils.findRequiredView(source, R.id.national_flag_top, "field 'mNationalFlagImgTop' and method 'onButtonsClicked'");
    target.mNationalFlagImgTop = Utils.castView(view, R.id.national_flag_top, "field 'mNationalFlagImgTop'", ImageView.class);
    nationalFlagTopView = view;
    // Both clickable views route to the same fragment method, which tells them apart by the
    // clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClicked(clicked);
      }
    });
    target.mTvLocationNotice = Utils.findRequiredView(source, R.id.tv_location_notice, "field 'mTvLocationNotice'");
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.container_viewpager, "field 'mViewPagerContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onButtonsClicked'");
    target.mIvBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClicked(clicked);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorTV = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mErrorTV'", NoticeWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNationalFlagImgTop = null;
    target.mTvLocationNotice = null;
    target.mViewPagerContainer = null;
    target.mIvBack = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mErrorTV = null;

    // Removing the listeners drops the anonymous classes that still hold the fragment.
    nationalFlagTopView.setOnClickListener(null);
    nationalFlagTopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
