/*
 * Butter Knife binding that sets the fragment's view pager and tab layout from a given root view
 * and sets both back to null on unbind.
 */
package com.valvorix.video.uimodule.videodetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;

public class VideoDetailsTabsFragment_ViewBinding implements Unbinder {
  private VideoDetailsTabsFragment target;

  /**
   * Only a view-rooted constructor exists, so the caller must pass the fragment's inflated root.
   */
  @UiThread
  public VideoDetailsTabsFragment_ViewBinding(VideoDetailsTabsFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsTabsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
