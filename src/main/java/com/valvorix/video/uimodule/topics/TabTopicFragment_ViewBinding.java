/*
 * Fills the tab topic fragment's view pager, tab bar, small progress bar and notice widget from
 * its inflated root by resource id, and sets those fields to null on unbind. unbind may be called
 * only once; a second call throws IllegalStateException.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TabTopicFragment_ViewBinding implements Unbinder {
  private TabTopicFragment target;

  @UiThread
  public TabTopicFragment_ViewBinding(TabTopicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so
    // fragment_tab_topic must contain all four views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mProgressBar = null;
    target.mNoticeWidget = null;
  }
}
