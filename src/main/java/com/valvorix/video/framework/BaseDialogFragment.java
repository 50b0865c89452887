/*
 * Dialog fragment base that saves the attaching context, reports a screen view to WMAnalytics on
 * each resume while the user-visible hint is true, and builds a title-less dialog that back press
 * or a touch outside can cancel.
 */
package com.valvorix.video.framework;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valvorix.video.util.analytics.WMAnalytics;

public class BaseDialogFragment extends DialogFragment{
  protected Context mContext;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;
  }

  @Override public void onResume() {
    super.onResume();
    trackScreenView();
  }

  protected void trackScreenView() {
    if (getUserVisibleHint() && mContext != null) {
      WMAnalytics.trackScreenView(mContext, getClass());
    }
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The window feature must be requested before the dialog gets its content view.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // properties
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }
}
