/*
 * Links SingleInputDialog's two view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.valvorix.video.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valvorix.video.R;

public class SingleInputDialog_ViewBinding implements Unbinder {
  private SingleInputDialog target;

  @UiThread
  public SingleInputDialog_ViewBinding(SingleInputDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.mInputET = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'mInputET'", EditText.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleInputDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputET = null;
    target.mInputLayout = null;
  }
}
