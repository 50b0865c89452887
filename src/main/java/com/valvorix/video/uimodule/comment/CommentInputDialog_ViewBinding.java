/*
 * Binds the input dialog's EditText and avatar fields from its inflated content view and routes
 * taps on the send button to the dialog's onClick. unbind clears both fields and the button's
 * listener, and throws if called a second time.
 */
package com.valvorix.video.uimodule.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentInputDialog_ViewBinding implements Unbinder {
  private CommentInputDialog target;

  /**
   * Held only so unbind can detach the send button's listener.
   */
  private View tvSendView;

  @UiThread
  public CommentInputDialog_ViewBinding(final CommentInputDialog target, View source) {
    this.target = target;

    View view;
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEtComment'", EditText.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    // The send button is looked up for its click only and is not assigned to any field of the
    // dialog.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInputDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComment = null;
    target.mAvatar = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
