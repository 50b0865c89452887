/*
 * Connects SignInFragment's annotated fields to views in its inflated layout and routes six
 * clickable views to its OnClick method. The constructor looks up each required view, assigns the
 * fields and keeps each clickable view in its own field. unbind releases everything the
 * constructor set up.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.valvorix.video.R;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SignInFragment target;

  /**
   * The six view fields keep the clickable views only so that unbind can detach their listeners;
   * their names are used as they stand.
   */
  private View view2131362676;

  private View view2131362125;

  private View view2131362918;

  private View view2131362674;

  private View view2131361915;

  private View view2131362089;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted description names the field
    // in the error message.
    target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // Found once and then cast, because the same view fills a field and also takes a click
    // listener.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'mSignInBtn' and method 'OnClick'");
    target.mSignInBtn = Utils.castView(view, R.id.sign_in, "field 'mSignInBtn'", Button.class);
    view2131362676 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap starts one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    target.mFBLoginBtn = Utils.findRequiredViewAsType(source, R.id.fb_login, "field 'mFBLoginBtn'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.btn_google_login, "field 'mGoogleLogin' and method 'OnClick'");
    target.mGoogleLogin = Utils.castView(view, R.id.btn_google_login, "field 'mGoogleLogin'", ImageView.class);
    view2131362125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTwitterLoginBtn = Utils.findRequiredViewAsType(source, R.id.twitter_login, "field 'mTwitterLoginBtn'", TwitterLoginButton.class);
    // Sign-up, forget-password and the two proxy views only get click handling; no field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'OnClick'");
    view2131362918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'OnClick'");
    view2131362674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login_proxy, "method 'OnClick'");
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_login_proxy, "method 'OnClick'");
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the fragment is null.
    target.mError = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mSignInBtn = null;
    target.mProgressBar = null;
    target.mFBLoginBtn = null;
    target.mGoogleLogin = null;
    target.mTwitterLoginBtn = null;

    // Removing the listeners stops views that are still around from calling the released fragment.
    view2131362676.setOnClickListener(null);
    view2131362676 = null;
    view2131362125.setOnClickListener(null);
    view2131362125 = null;
    view2131362918.setOnClickListener(null);
    view2131362918 = null;
    view2131362674.setOnClickListener(null);
    view2131362674 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
  }
}
