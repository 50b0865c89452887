/*
 * Binds the sign-up layout's views to the SignUpFragment fields and routes clicks on the sign-up
 * and sign-in views to onButtonClicked; unbind reverses both. The two clickable views are kept in
 * fields so that unbind can remove their listeners.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View signUpView;
  private View signInView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout mismatch fails at bind time instead of later.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.aside_text1, "field 'mUsername'", AutoCompleteTextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'mLoginUp' and method 'onButtonClicked'");
    target.mLoginUp = Utils.castView(view, R.id.sign_up, "field 'mLoginUp'", Button.class);
    signUpView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap does not submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'mLoginIn' and method 'onButtonClicked'");
    target.mLoginIn = Utils.castView(view, R.id.sign_in, "field 'mLoginIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mLoginUp = null;
    target.mLoginIn = null;

    // The listeners are removed so that the views no longer reach the fragment after unbinding.
    signUpView.setOnClickListener(null);
    signUpView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
