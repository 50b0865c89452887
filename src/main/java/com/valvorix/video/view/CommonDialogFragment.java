/*
 * Shows a non-cancelable confirm/cancel message dialog and reports the button pressed to a
 * listener. A static helper packs the message and a caller-chosen show type into arguments and
 * adds the fragment. onCreate reads them back, onAttach picks the listener from the host activity
 * or the parent fragment, and onCreateDialog wires both buttons to it. The listener receives the
 * fragment itself, so it can call getShowType to tell several dialogs apart.
 */
package com.valvorix.video.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valvorix.video.R;

public class CommonDialogFragment extends AppCompatDialogFragment {

  public static final String TAG = "InterruptDialogFragment";

  private static final String KEY_DESCRIPTION = "key_description";
  private static final String KEY_SHOW_TYPE = "key_show_type";

  private String mDescription;
  private OnReactListener mListener;
  private int mShowType;

  public static void showAllowingStateLoss(FragmentManager fm, String description) {
    // Callers that need no show type get -1, which getShowType later returns.
    showAllowingStateLoss(fm, description, -1);
  }

  public static void showAllowingStateLoss(FragmentManager fm, String description, int showType) {
    CommonDialogFragment fragment = new CommonDialogFragment();
    Bundle bundle = new Bundle();
    // Blocks back-press and outside-touch dismissal, so the dialog ends only through one of its
    // buttons.
    fragment.setCancelable(false);
    bundle.putString(KEY_DESCRIPTION, description);
    bundle.putInt(KEY_SHOW_TYPE, showType);
    fragment.setArguments(bundle);
    // The commit may run after the host has saved its state; the dialog can then be lost on
    // restore instead of an IllegalStateException being thrown.
    fm.beginTransaction()
        .add(fragment, TAG)
        .commitAllowingStateLoss();
  }

  /**
   * onAttach runs later and assigns this field on both of its paths, so a listener set before the
   * fragment attaches is replaced.
   */
  public void setOnInteractListener(OnReactListener listener) {
    mListener = listener;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    //If both the holding activity and parent fragment implement the interface, the interface
    //of the Activity is prior used.
    try {
      mListener = (OnReactListener) context;
    } catch (ClassCastException e) {
      e.printStackTrace();

      //fall back to the parent fragment when the activity does not implement the interface
      mListener = getParentFragment() instanceof OnReactListener
          ? (OnReactListener) getParentFragment() : null;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    if (bundle != null) {
      mDescription = bundle.getString(KEY_DESCRIPTION, "");
      // getInt without a stored value yields 0, but showAllowingStateLoss always stores one.
      mShowType = bundle.getInt(KEY_SHOW_TYPE);
    }
  }

  public int getShowType() {
    return mShowType;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(mDescription)
        .setPositiveButton(R.string.text_dialog_confirm, (dialog, which) -> {
          if (mListener != null) {
            mListener.onDialogPositiveClick(CommonDialogFragment.this);
          }
        })
        .setNegativeButton(R.string.text_dialog_cancel, (dialog, which) -> {
          if (mListener != null) {
            mListener.onDialogNegativeClick(CommonDialogFragment.this);
          }
        })
        .setCancelable(false);
    return builder.create();
  }

  public interface OnReactListener {

    void onDialogPositiveClick(DialogFragment dialog);

    void onDialogNegativeClick(DialogFragment dialog);
  }
}
