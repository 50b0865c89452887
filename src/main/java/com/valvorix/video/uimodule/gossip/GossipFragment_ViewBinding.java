/*
 * Binds GossipFragment's seven view fields to views found by id in the inflated layout, and clears
 * them on unbind. The constructor fills every field at once, so the layout must contain all seven
 * ids with the expected types, and unbind can run only once per binding.
 */
package com.valvorix.video.uimodule.gossip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;

public class GossipFragment_ViewBinding implements Unbinder {
  private GossipFragment target;

  @UiThread
  public GossipFragment_ViewBinding(GossipFragment target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the given class; if the view is missing,
    // it fails with an exception that names the field using the quoted string.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvRes = Utils.findRequiredViewAsType(source, R.id.res, "field 'mTvRes'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GossipFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call; nulling
    // the fields lets the fragment drop its references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvRes = null;
    target.mImageView = null;
  }
}
