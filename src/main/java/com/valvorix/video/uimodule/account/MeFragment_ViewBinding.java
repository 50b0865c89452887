/*
 * Connects MeFragment to its layout: the constructor finds each required view in the inflated
 * source, stores the ones the fragment keeps in its fields and routes eight views' taps to
 * MeFragment.onClick through debouncing listeners. Each tappable view is also held here so that
 * unbind can detach its listener. unbind clears the fragment's fields and listeners and may run
 * only once.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is what marks the bindings as cleared.
   */
  private MeFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners set in the constructor.
   */
  private View posterClick;
  private View shareAppClick;
  private View downloadClick;
  private View settingClick;
  private View feedbackClick;
  private View signinClick;
  private View historyClick;
  private View favoriteClick;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.poster, "field 'mHeadIcon' and method 'onClick'");
    // castView checks that the found view really is a CircleImageView before assigning it.
    target.mHeadIcon = Utils.castView(view, R.id.poster, "field 'mHeadIcon'", CircleImageView.class);
    posterClick = view;
    // The debouncing listener drops a second tap that comes right after the first, so onClick is
    // not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.hello_username, "field 'mUserName'", TextView.class);
    target.mTvSay = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'mTvSay'", TextView.class);
    target.mLlUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'mLlUserinfo'", ViewGroup.class);
    target.mLlUnsignin = Utils.findRequiredViewAsType(source, R.id.ll_unsignin, "field 'mLlUnsignin'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_shareapp, "field 'mTvShareapp' and method 'onClick'");
    target.mTvShareapp = view;
    shareAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onClick'");
    target.mTvDownload = view;
    downloadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdDetailbottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailbottom'", ViewGroup.class);
    // Setting, feedback, sign-in, history and favorite get only a click listener; the fragment
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signin, "method 'onClick'");
    signinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'onClick'");
    favoriteClick = view;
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
    MeFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after unbinding.
    target.mHeadIcon = null;
    target.mUserName = null;
    target.mTvSay = null;
    target.mLlUserinfo = null;
    target.mLlUnsignin = null;
    target.mTvShareapp = null;
    target.mTvDownload = null;
    target.mAdDetailbottom = null;

    // Each listener is removed so the views no longer hold a reference back to the fragment.
    posterClick.setOnClickListener(null);
    posterClick = null;
    shareAppClick.setOnClickListener(null);
    shareAppClick = null;
    downloadClick.setOnClickListener(null);
    downloadClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    feedbackClick.setOnClickListener(null);
    feedbackClick = null;
    signinClick.setOnClickListener(null);
    signinClick = null;
    historyClick.setOnClickListener(null);
    historyClick = null;
    favoriteClick.setOnClickListener(null);
    favoriteClick = null;
  }
}
