/*
 * Binds the fragment's annotated view fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in the source view and stores the result on the target. unbind
 * sets all twelve fields back to null and drops the target, so each binding object can unbind only
 * once.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valvorix.video.R;

public class PostDetailsWithCommentsFragment_ViewBinding implements Unbinder {
  private PostDetailsWithCommentsFragment target;

  @UiThread
  public PostDetailsWithCommentsFragment_ViewBinding(PostDetailsWithCommentsFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id raises an exception whose message names the field
    // given in the description string, and the AsType variants also cast to the declared class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.standalone_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarSimpleUserInfoContainer = Utils.findRequiredView(source, R.id.container_simple_user_info_fragment, "field 'mToolbarSimpleUserInfoContainer'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.standalone_appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mInputView = Utils.findRequiredView(source, R.id.post_input_container, "field 'mInputView'");
    target.mInputBox = Utils.findRequiredViewAsType(source, R.id.post_comment_input_box, "field 'mInputBox'", TextView.class);
    target.mSendBtn = Utils.findRequiredView(source, R.id.post_comment_send, "field 'mSendBtn'");
    target.mCommentBtn = Utils.findRequiredView(source, R.id.comments_group, "field 'mCommentBtn'");
    target.mPostUpBtn = Utils.findRequiredView(source, R.id.post_up_group, "field 'mPostUpBtn'");
    target.mPostUpStateBtn = Utils.findRequiredView(source, R.id.post_up, "field 'mPostUpStateBtn'");
    target.mPostShareBtn = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShareBtn'");
    target.mCommentsBadge = Utils.findRequiredViewAsType(source, R.id.comments_badge, "field 'mCommentsBadge'", TextView.class);
    target.mPostUpsBadge = Utils.findRequiredViewAsType(source, R.id.postups_badge, "field 'mPostUpsBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailsWithCommentsFragment target = this.target;
    // A second unbind finds the target already null and throws, instead of nulling fields on a
    // fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's null checks on its badges make its badge update
    // methods do nothing.
    target.mToolbar = null;
    target.mToolbarSimpleUserInfoContainer = null;
    target.mAppBarLayout = null;
    target.mInputView = null;
    target.mInputBox = null;
    target.mSendBtn = null;
    target.mCommentBtn = null;
    target.mPostUpBtn = null;
    target.mPostUpStateBtn = null;
    target.mPostShareBtn = null;
    target.mCommentsBadge = null;
    target.mPostUpsBadge = null;
  }
}
