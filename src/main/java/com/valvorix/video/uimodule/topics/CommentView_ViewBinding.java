/*
 * Binds CommentView's three child views and its padding dimension from a source view, and clears
 * the view fields on unbind. The one-argument constructor uses the CommentView itself as the
 * source.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  @UiThread
  public CommentView_ViewBinding(CommentView target) {
    this(target, target);
  }

  @UiThread
  public CommentView_ViewBinding(CommentView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another type; the
    // quoted string names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'mImageView'", ImageView.class);
    target.mCommentatorNameTv = Utils.findRequiredViewAsType(source, R.id.commentator_name, "field 'mCommentatorNameTv'", TextView.class);
    target.mCommentTV = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mCommentTV'", TextView.class);
    Context context = source.getContext();
    // getDimensionPixelSize turns the dimension into whole pixels; unbind leaves this primitive
    // field as it is.
    target.mPadding = context.getResources().getDimensionPixelSize(
      R.dimen.spacing_normal);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentView target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mCommentatorNameTv = null;
    target.mCommentTV = null;
  }
}
