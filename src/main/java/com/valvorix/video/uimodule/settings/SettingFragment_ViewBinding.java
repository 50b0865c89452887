/*
 * Connects SettingFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the fragment's matching field, and routes clicks to onSettingItemClicked and
 * switch changes to onCheckChanged. Each view that gets a listener is also kept in a field here,
 * so unbind can detach it later. unbind clears the fragment's fields and those listeners and may
 * be called only once; a second call throws IllegalStateException.
 */
package com.valvorix.video.uimodule.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * This object is the Unbinder handed back by ButterKnife.bind for one fragment view.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private SettingFragment target;

  /**
   * view7f0a01bc and each view7f0a… field below it hold one view that got a listener, so unbind
   * can remove that listener and drop the view.
   */
  private View view7f0a01bc;

  private View view7f0a0101;

  private View view7f0a02d8;

  private View view7f0a0373;

  private View view7f0a0438;

  private View view7f0a042d;

  private View view7f0a00fe;

  private View view7f0a00db;

  private View view7f0a03c0;

  private View view7f0a02f2;

  private View view7f0a0134;

  private View view7f0a046e;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The one looked-up view serves as the fragment field, the kept reference here and the
    // listener target.
    view = Utils.findRequiredView(source, R.id.language, "field 'mLanguageTV' and method 'onSettingItemClicked'");
    target.mLanguageTV = Utils.castView(view, R.id.language, "field 'mLanguageTV'", TextView.class);
    view7f0a01bc = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a double tap cannot show the loading dialog and send two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    // version_tv only receives text; the clickable version row is version_tr, bound near the end.
    target.mVersionTV = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_wifi_only, "field 'mDownloadWifiOnly' and method 'onCheckChanged'");
    target.mDownloadWifiOnly = Utils.castView(view, R.id.download_wifi_only, "field 'mDownloadWifiOnly'", Switch.class);
    view7f0a0101 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_wifi_only, "field 'mPlayWifiOnly' and method 'onCheckChanged'");
    target.mPlayWifiOnly = Utils.castView(view, R.id.play_wifi_only, "field 'mPlayWifiOnly'", Switch.class);
    view7f0a02d8 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_out, "field 'mSignInOutBtn' and method 'onSettingItemClicked'");
    target.mSignInOutBtn = Utils.castView(view, R.id.sign_in_out, "field 'mSignInOutBtn'", Button.class);
    view7f0a0373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shareapp, "field 'mShareAppText' and method 'onSettingItemClicked'");
    target.mShareAppText = Utils.castView(view, R.id.tv_shareapp, "field 'mShareAppText'", TextView.class);
    view7f0a0438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'mRateText' and method 'onSettingItemClicked'");
    target.mRateText = Utils.castView(view, R.id.tv_rate, "field 'mRateText'", TextView.class);
    view7f0a042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    // download is a plain View field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onSettingItemClicked'");
    target.download = view;
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    // language_tr gets no listener; the fragment only hides it.
    target.mLanguageTr = Utils.findRequiredView(source, R.id.language_tr, "field 'mLanguageTr'");
    view = Utils.findRequiredView(source, R.id.copyright, "field 'copyright' and method 'onSettingItemClicked'");
    target.copyright = view;
    view7f0a00db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onSettingItemClicked'");
    target.terms = view;
    view7f0a03c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onSettingItemClicked'");
    target.privacy = view;
    view7f0a02f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    target.mAdDetailbottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailbottom'", ViewGroup.class);
    // feedback_tv and version_tr have no fragment field, only a click listener.
    view = Utils.findRequiredView(source, R.id.feedback_tv, "method 'onSettingItemClicked'");
    view7f0a0134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_tr, "method 'onSettingItemClicked'");
    view7f0a046e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingItemClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every @BindView field in the fragment is null, so code touching one would throw
    // NullPointerException.
    target.mLanguageTV = null;
    target.mVersionTV = null;
    target.mDownloadWifiOnly = null;
    target.mPlayWifiOnly = null;
    target.mSignInOutBtn = null;
    target.mShareAppText = null;
    target.mRateText = null;
    target.download = null;
    target.mLanguageTr = null;
    target.copyright = null;
    target.terms = null;
    target.privacy = null;
    target.mAdDetailbottom = null;

    // Removing each listener stops the views from holding handlers that reference the fragment.
    // The two switches need the CompoundButton cast to clear their checked listeners.
    view7f0a01bc.setOnClickListener(null);
    view7f0a01bc = null;
    ((CompoundButton) view7f0a0101).setOnCheckedChangeListener(null);
    view7f0a0101 = null;
    ((CompoundButton) view7f0a02d8).setOnCheckedChangeListener(null);
    view7f0a02d8 = null;
    view7f0a0373.setOnClickListener(null);
    view7f0a0373 = null;
    view7f0a0438.setOnClickListener(null);
    view7f0a0438 = null;
    view7f0a042d.setOnClickListener(null);
    view7f0a042d = null;
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a00db.setOnClickListener(null);
    view7f0a00db = null;
    view7f0a03c0.setOnClickListener(null);
    view7f0a03c0 = null;
    view7f0a02f2.setOnClickListener(null);
    view7f0a02f2 = null;
    view7f0a0134.setOnClickListener(null);
    view7f0a0134 = null;
    view7f0a046e.setOnClickListener(null);
    view7f0a046e = null;
  }
}
