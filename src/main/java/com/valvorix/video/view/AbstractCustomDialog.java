/*
 * Base for the app's dialog fragments: when the fragment is created it reads a title and positive
 * and negative button labels from its arguments into protected fields, which subclasses use while
 * building their dialogs. Bundle.getString falls back to the app string resources when a key is
 * absent or was stored as null, so builders may leave labels unset.
 */
package com.valvorix.video.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.valvorix.video.R;

public abstract class AbstractCustomDialog extends AppCompatDialogFragment{

  /** Dialog Title **/
  public static final String DIALOG_TITLE = "single_input_title";
  protected String mDialogTitle;
  /** Dialog Positive Button Description **/
  public static final String DIALOG_POSITIVE_BUTTON_DES = "positive_btn_description";
  protected String mPositiveDes;
  /** Dialog Negative Button Description **/
  public static final String DIALOG_NAGETIVE_BUTTON_DES = "negative_btn_description";
  protected String mNegativeDes;
  /** Dialog Input type **/
  public static final String DIALOG_INPUT_TYPE = "input_type";

  public interface NoticeDialogListener {
    void onDialogPositiveClick(DialogFragment dialog);

    void onDialogNegativeClick(DialogFragment dialog);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle args = getArguments();
    // getArguments must be non-null here, so each subclass instance needs arguments set before it
    // is created, as the builders do.
    mDialogTitle = args.getString(DIALOG_TITLE, getString(R.string.text_dialog_title_input));
    mPositiveDes = args.getString(DIALOG_POSITIVE_BUTTON_DES, getString(R.string.text_dialog_confirm));
    mNegativeDes = args.getString(DIALOG_NAGETIVE_BUTTON_DES, getString(R.string.text_dialog_cancel));
  }
}
