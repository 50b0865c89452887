/*
 * Puts TabSubscriptionContainerFragment's tab strip and view pager into its fields when
 * constructed. unbind sets them back to null and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.valvorix.video.uimodule.subscribe;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;

/**
 * Binds the tab strip and pager of fragment_tab_subscription_container to
 * TabSubscriptionContainerFragment's fields.
 */
public class TabSubscriptionContainerFragment_ViewBinding implements Unbinder {
  private TabSubscriptionContainerFragment target;

  @UiThread
  public TabSubscriptionContainerFragment_ViewBinding(TabSubscriptionContainerFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException with the field's name when the id is missing or the view is not
    // a TabLayout, and likewise for the ViewPager below.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSubscriptionContainerFragment target = this.target;
    // target is nulled on the first unbind, so this check turns a repeat call into an explicit
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing both fields stops the fragment from holding views from a layout that has been
    // destroyed.
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
