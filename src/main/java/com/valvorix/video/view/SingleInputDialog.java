/*
 * Shows a dialog with one text field and hands the trimmed text to its parent fragment, together
 * with the integer type given to the Builder, so one parent can tell several such dialogs apart.
 * The Builder writes every setting into the fragment arguments. onCreate reads them, onAttach
 * casts the parent fragment to the listener, and onCreateDialog inflates the input layout, binds
 * its views and applies the hint and width limits. Empty or blank input keeps the dialog open and
 * shows an error on the field instead of calling back.
 */
package com.valvorix.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.valvorix.video.R;

/**
 * SingleInputDialog use for single text input popup dialog
 */
public class SingleInputDialog extends AbstractCustomDialog {

  public static final String TAG = "SingleInputDialog";

  /** Dialog Error Notice for input **/
  public static final String DIALOG_INPUT_ERROR_NOTICE = "single_input_error_notice";
  /** Dialog hint string for text input **/
  public static final String DIALOG_INPUT_HINT = "single_input_hint";
  /** Dialog min and max ems for text input **/
  public static final String DIALOG_INPUT_MIN_EMS = "single_input_min_ems";
  public static final String DIALOG_INPUT_MAX_EMS = "single_input_max_ems";

  private String mErrorNotice;
  private String mHint;
  /**
   * Width limits in ems; each is 0 when the Builder's minEms or maxEms was not called.
   */
  private int mMinEms;
  private int mMaxEms;
  private int mInputType;

  private OnTextInputListener mOnTextInputListener;

  @BindView(R.id.input_text)
  EditText mInputET;
  @BindView(R.id.input_layout)
  TextInputLayout mInputLayout;

  public static SingleInputDialog newInstance(Builder builder) {
    return builder.build();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The parent fragment must implement OnTextInputListener or this cast throws
    // ClassCastException; without a parent fragment the listener is null and input is not
    // reported.
    mOnTextInputListener = (OnTextInputListener) getParentFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle args = getArguments();
    // Null or missing error and hint values fall back to string resources, so the Builder can
    // store them unset.
    mErrorNotice = args.getString(DIALOG_INPUT_ERROR_NOTICE,
        getString(R.string.message_empty_input));
    mHint = args.getString(DIALOG_INPUT_HINT,
        getString(R.string.text_dialog_title_input));
    mMinEms = args.getInt(DIALOG_INPUT_MIN_EMS);
    mMaxEms = args.getInt(DIALOG_INPUT_MAX_EMS);
    mInputType = args.getInt(DIALOG_INPUT_TYPE);

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    View customView = getActivity().getLayoutInflater()
        .inflate(R.layout.layout_single_input, null);
    // Fills mInputET and mInputLayout from the inflated view; they are null before this call, so
    // the lines below depend on it.
    ButterKnife.bind(this, customView);
    mInputLayout.setHint(mHint);
    mInputET.setMinEms(mMinEms);
    mInputET.setMaxEms(mMaxEms);
    // Inflate and set the layout for the dialog
    // Pass null as the parent view because its going in the dialog layout
    final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Returns here on failure without dismissing, and the field then shows the error
            // notice.
            if (!errorCheckPassed(mInputET.getText())) {
              return;
            }
            if (mOnTextInputListener != null) {
              // Example: the input "  abc " passes the check and arrives as "abc".
              mOnTextInputListener.onTextInputted(mInputType,
                  mInputET.getText().toString().trim());
            }

            dialog.dismiss();
          }
        };
    builder.setView(customView)
        .setPositiveButton(mPositiveDes, positiveListener)
        .setNegativeButton(mNegativeDes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setTitle(mDialogTitle);
    final AlertDialog alertDialog = builder.create();
    // The positive button is rebound after showing so a failed check keeps the dialog open.
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // getButton only returns the button once the dialog is shown, which is why this runs in
        // onShow; the new View listener replaces the one AlertDialog installs, which would dismiss
        // after every click.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                positiveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
              }
            });
      }
    });
    return alertDialog;
  }

  private boolean errorCheckPassed(Editable text) {
    // Rejects null, empty and whitespace-only text: "   " trims to "" and fails, while " a "
    // passes.
    if (TextUtils.isEmpty(text)
        || TextUtils.isEmpty(text.toString().trim())) {
      // The error goes on the TextInputLayout rather than the EditText, so the layout displays it
      // with the field.
      mInputLayout.setError(mErrorNotice);

      return false;
    }
    return true;
  }

  public interface OnTextInputListener {
    /**
     * Callback method from {@link SingleInputDialog}
     * indicating that the single input is given.
     *
     * @param type dialog input type
     * @param text trimmed input text
     */
    void onTextInputted(int type, String text);
  }

  public final static class Builder {

    private String mDialogTitle;

    private String mPositiveDes;

    private String mNegativeDes;

    private String mErrorNotice;

    private String mHint;

    private int mMinEms;

    private int mMaxEms;

    private final int mType;

    /**
     * The type is required and fixed at construction, and it comes back unchanged as the first
     * argument of onTextInputted.
     */
    public Builder(int type) {
      mType = type;
    }

    public Builder error(String notice) {
      this.mErrorNotice = notice;
      return this;
    }

    public Builder hint(String hint) {
      this.mHint = hint;
      return this;
    }

    public Builder minEms(int minEms) {
      this.mMinEms = minEms;
      return this;
    }

    public Builder maxEms(int maxEms) {
      this.mMaxEms = maxEms;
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

    public SingleInputDialog build() {
      SingleInputDialog dialog = new SingleInputDialog();

      Bundle args = new Bundle();
      args.putString(DIALOG_POSITIVE_BUTTON_DES, mPositiveDes);
      args.putString(DIALOG_NAGETIVE_BUTTON_DES, mNegativeDes);
      args.putString(DIALOG_TITLE, mDialogTitle);
      args.putString(DIALOG_INPUT_ERROR_NOTICE, mErrorNotice);
      args.putString(DIALOG_INPUT_HINT, mHint);
      args.putInt(DIALOG_INPUT_MIN_EMS, mMinEms);
      args.putInt(DIALOG_INPUT_MAX_EMS, mMaxEms);
      args.putInt(DIALOG_INPUT_TYPE, mType);

      dialog.setArguments(args);
      return dialog;
    }
  }
}
