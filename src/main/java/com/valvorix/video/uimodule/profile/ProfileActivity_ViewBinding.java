/*
 * Connects ProfileActivity to its layout. Each bound field gets the view with the matching id,
 * cast to the field's type, and the four clickable views forward clicks to onClicked. The
 * clickable views are kept in fields so unbind can detach their listeners, and unbind also nulls
 * every bound field on the activity.
 */
package com.valvorix.video.uimodule.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View subscribeView;
  private View editprofileView;
  private View tvToFunView;
  private View tvToFollowView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text only names the field or method in that message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    target.mIntroTV = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroTV'", TextView.class);
    // subscribe is both a bound ImageView field and a click target, so it is looked up once and
    // used for both.
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribe, "field 'mSubscribeBtn'", ImageView.class);
    subscribeView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editprofile, "field 'mEditprofile' and method 'onClicked'");
    target.mEditprofile = view;
    editprofileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    // tv_to_fun and tv_to_follow have no field; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_to_fun, "method 'onClicked'");
    tvToFunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_follow, "method 'onClicked'");
    tvToFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  /**
   * Can run once: a second call finds target already cleared and throws. Removing the listeners
   * stops the views from calling back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mAvatarImg = null;
    target.mNameTV = null;
    target.mIntroTV = null;
    target.mSubscribeBtn = null;
    target.mEditprofile = null;
    target.mTvFan = null;
    target.mTvFollow = null;
    target.mTvTitleName = null;
    target.mAppBar = null;

    subscribeView.setOnClickListener(null);
    subscribeView = null;
    editprofileView.setOnClickListener(null);
    editprofileView = null;
    tvToFunView.setOnClickListener(null);
    tvToFunView = null;
    tvToFollowView.setOnClickListener(null);
    tvToFollowView = null;
  }
}
