/*
 * Shows a titled list dialog whose entries come from a string-array resource and reports the
 * tapped index to its parent fragment. The Builder stores the title, the labels and the array id
 * in the fragment arguments, so they outlive recreation. onCreate reads them back, with the base
 * class handling the strings; onAttach takes the listener, and onCreateDialog builds the list.
 */
package com.valvorix.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * SingleChoiceDialog use for Single Choice popup dialog
 */
public class SingleChoiceDialog extends AbstractCustomDialog {

  public static final String TAG = "SingleChoiceDialog";

  public static final String DIALOG_CHOICE_ITEM = "choice_items";

  private int mItemsRes;
  private OnItemSelectedListener mOnItemSelectedListener;

  public static SingleChoiceDialog newInstance(Builder builder) {
    return builder.build();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The dialog must be shown with a parent fragment that implements OnItemSelectedListener,
    // otherwise this cast throws ClassCastException; with no parent fragment the listener stays
    // null and selections are not reported.
    mOnItemSelectedListener = (OnItemSelectedListener) getParentFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle args = getArguments();
    // Holds 0 when Builder.items was never called, because build always stores the field.
    mItemsRes = args.getInt(DIALOG_CHOICE_ITEM);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(mDialogTitle)
        .setItems(mItemsRes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (mOnItemSelectedListener != null) {
              // which is the zero-based index into the string array, for example 1 for its second
              // entry.
              mOnItemSelectedListener.onItemSelected(which);
            }
            dialog.dismiss();
          }
        });

    return builder.create();
  }

  public interface OnItemSelectedListener {
    /**
     * Callback method from {@link SingleChoiceDialog}
     * indicating that an item is selected.
     *
     * @param which selected item position
     */
    void onItemSelected(int which);
  }

  public final static class Builder {

    private String mDialogTitle;

    private String mPositiveDes;

    private String mNegativeDes;

    private int itemsResId;

    public Builder items(@ArrayRes int resId) {
      this.itemsResId = resId;
      return this;
    }

    public Builder positiveBtnDes(String positiveStr) {
      this.mPositiveDes = positiveStr;
      return this;
    }

    public Builder negativeBtnDes(String negativeStr) {
      this.mNegativeDes = negativeStr;
      return this;
    }

    public Builder title(String title) {
      this.mDialogTitle = title;
      return this;
    }

    public SingleChoiceDialog build() {
      SingleChoiceDialog dialog = new SingleChoiceDialog();

      Bundle args = new Bundle();
      // Unset labels and title are stored as null, which makes the base class fall back to its
      // default strings.
      args.putString(DIALOG_POSITIVE_BUTTON_DES, mPositiveDes);
      args.putString(DIALOG_NAGETIVE_BUTTON_DES, mNegativeDes);
      args.putString(DIALOG_TITLE, mDialogTitle);
      args.putInt(DIALOG_CHOICE_ITEM, itemsResId);

      dialog.setArguments(args);
      return dialog;
    }
  }
}
