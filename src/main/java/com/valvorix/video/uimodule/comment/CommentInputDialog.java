/*
 * Shows a bottom dialog where the user types a comment, optionally prefilled with a blue-colored
 * reply prefix. show() puts the member into arguments, sets the reply text directly and commits at
 * once. onAttach then reads the member back, and setupDialog inflates and binds the layout, loads
 * the avatar, applies the prefix and hooks up the text watcher and the keyboard send action.
 * Sending, by button or by keyboard, hands the EditText to the send listener and dismisses the
 * dialog. The reply text and both listeners live only in fields, not in arguments, so a recreated
 * instance starts without them.
 */
package com.valvorix.video.uimodule.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StyleTextUtils;
import com.valvorix.video.view.widget.SizableDialog;

import timber.log.Timber;

public class CommentInputDialog extends BaseDialogFragment {

  public interface OnCommentSendListener {
    void onCommentSend(EditText editText);
  }

  public static final String TAG = "CommentInputDialog";

  private static final String EXTRA_MEMBER = "extra_member";

  @BindView(R.id.edit_text)
  EditText mEtComment;

  @BindView(R.id.avatar)
  ImageView mAvatar;


  private Member mMember;

  private OnCommentSendListener mOnCommentSendListener;

  private OnCommentChangedListener mOnCommentChangedListener;

  /**
   * Only afterTextChanged does work; the other two callbacks are empty.
   */
  private final TextWatcher mTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Empty text returns early, so the changed listener is not told about a cleared field. This
      // also stops the setText("") below from recursing, because that call re-enters here with
      // length 0.
      if (s != null && s.length() == 0) {
        return;
      }

      // Example: prefix "@Ann " has length 5; deleting one character leaves length 4 < 5, so the
      // prefix is forgotten and the whole field is cleared. The listener below is still notified
      // with s.
      if (s != null && !TextUtils.isEmpty(mReplyToText) && s.length() < mReplyToText.length()
          && mEtComment != null) {
        // Text got shorter than the reply prefix, so drop the prefix and clear the input
        mReplyToText = null;
        mEtComment.setText("");
      }

      if (mOnCommentChangedListener != null) {
        mOnCommentChangedListener.onCommentChanged(s);
      }
    }
  };

  /**
   * Read by setupDialog and by the watcher; it must be set before the dialog is set up, which
   * show() does before committing.
   */
  private CharSequence mReplyToText;

  public static CommentInputDialog show(FragmentManager manager, Member member,
      CharSequence replyToText) {
    CommentInputDialog commentInputDialog = new CommentInputDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_MEMBER, member);
    commentInputDialog.setArguments(bundle);
    commentInputDialog.setReplyToText(replyToText);
    // commitNowAllowingStateLoss executes the add immediately instead of queuing it, and does not
    // throw if the host has already saved state. The returned instance is then attached when the
    // caller sets listeners.
    manager.beginTransaction().add(commentInputDialog, TAG).commitNowAllowingStateLoss();

    return commentInputDialog;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for the avatar load and the color lookup in setupDialog.
    mContext = context;
    if (getArguments() != null) {
      mMember = getArguments().getParcelable(EXTRA_MEMBER);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Timber.d("oncreate ");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Asks for the soft keyboard to be shown when the dialog window gets focus. The dialog already
    // exists at this point, so getDialog() is not null.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  /**
   * Fills the dialog created in onCreateDialog; views must be bound before mEtComment or mAvatar
   * are used below.
   */
  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    View contentView =
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_comment_input, null);
    ButterKnife.bind(this, contentView);

    dialog.setContentView(contentView);

    if (mMember != null) {
      ImageLoader.loadImage(mContext, mAvatar, mMember.getAvatar());
    }

    Timber.d("text %s", mReplyToText);
    if (!TextUtils.isEmpty(mReplyToText)) {
      // The prefix text is wrapped by StyleTextUtils.color with the blue color resource.
      mEtComment.setText(
          StyleTextUtils.color(ContextCompat.getColor(mContext, R.color.blue), mReplyToText));
      // Puts the cursor after the prefix so typing continues after it.
      mEtComment.setSelection(mReplyToText.length());
    }

    // The watcher is added after the prefix is set, so the initial setText does not reach the
    // changed listener.
    mEtComment.addTextChangedListener(mTextWatcher);
    mEtComment.setOnEditorActionListener((v, actionId, event) -> {
      Timber.d("event %s", event);

      // Only the IME send action is consumed; any other action returns false and gets default
      // handling.
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        onSendingComment();
        return true;
      }
      return false;
    });
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Supplies the dialog that setupDialog later fills, using the bottom dialog theme and portrait
    // orientation.
    return new SizableDialog(getContext(), R.style.AppTheme_Dialog_Bottom,
        Configuration.ORIENTATION_PORTRAIT);
  }

  @OnClick({ R.id.tv_send }) public void onClick(View view) {
    if (view.getId() == R.id.tv_send) {
      onSendingComment();
    }
  }

  /**
   * The listener reads the text straight from the EditText. Dismiss runs whether or not a listener
   * is set, so without one a send just closes the dialog.
   */
  private void onSendingComment() {
    if (mOnCommentSendListener != null) {
      mOnCommentSendListener.onCommentSend(mEtComment);
    }
    dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // mEtComment is null when setupDialog never ran, hence the check.
    if (mEtComment != null) {
      mEtComment.removeTextChangedListener(mTextWatcher);
      mEtComment.setOnEditorActionListener(null);
    }
  }

  public void setOnCommentSendListener(OnCommentSendListener onCommentSendListener) {
    mOnCommentSendListener = onCommentSendListener;
  }

  public interface OnCommentChangedListener {
    void onCommentChanged(Editable editable);
  }

  public void setOnCommentChangedListener(OnCommentChangedListener onCommentChangedListener) {
    mOnCommentChangedListener = onCommentChangedListener;
  }

  public void setReplyToText(CharSequence replyToText) {
    mReplyToText = replyToText;
  }
}
