/*
 * Binds the download settings activity's fields to views found by id, and routes clicks on both
 * storage rows to its onClick. Each required view is looked up once in the constructor. unbind
 * nulls every field and removes the two click listeners, after which the binding cannot be used
 * again.
 */
package com.valvorix.video.uimodule.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class DownloadSettingActivity_ViewBinding implements Unbinder {
  private DownloadSettingActivity target;

  private View sdItemView;

  private View mobileItemView;

  @UiThread
  public DownloadSettingActivity_ViewBinding(DownloadSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadSettingActivity_ViewBinding(final DownloadSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mMobileSize = Utils.findRequiredViewAsType(source, R.id.mobile_size, "field 'mMobileSize'", TextView.class);
    target.mSdSize = Utils.findRequiredViewAsType(source, R.id.sd_size, "field 'mSdSize'", TextView.class);
    target.mMobileHook = Utils.findRequiredViewAsType(source, R.id.choose_mobile, "field 'mMobileHook'", ImageView.class);
    target.mSdHook = Utils.findRequiredViewAsType(source, R.id.choose_sd, "field 'mSdHook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mobile_item, "field 'mMobileItem' and method 'onClick'");
    target.mMobileItem = Utils.castView(view, R.id.mobile_item, "field 'mMobileItem'", RelativeLayout.class);
    // The row views are kept so unbind can detach their listeners.
    mobileItemView = view;
    // The debouncing listener ignores rapid repeat clicks before passing one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_item, "field 'mSDItem' and method 'onClick'");
    target.mSDItem = Utils.castView(view, R.id.sd_item, "field 'mSDItem'", RelativeLayout.class);
    sdItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadSettingActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileSize = null;
    target.mSdSize = null;
    target.mMobileHook = null;
    target.mSdHook = null;
    target.mMobileItem = null;
    target.mSDItem = null;
    target.mTitleTV = null;

    mobileItemView.setOnClickListener(null);
    mobileItemView = null;
    sdItemView.setOnClickListener(null);
    sdItemView = null;
  }
}
