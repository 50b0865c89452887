/*
 * Finds the six child views of one vote option row and stores them on the row's fields, then
 * clears them on unbind. The one-argument constructor searches the row itself, because the row
 * inflates its own layout into itself. A second unbind throws.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VoteViewGroup$VoteView_ViewBinding implements Unbinder {
  private VoteViewGroup.VoteView target;

  @UiThread
  public VoteViewGroup$VoteView_ViewBinding(VoteViewGroup.VoteView target) {
    this(target, target);
  }

  @UiThread
  public VoteViewGroup$VoteView_ViewBinding(VoteViewGroup.VoteView target, View source) {
    this.target = target;

    // A missing id throws during construction, so merge_widget_vote_view must define all six
    // views.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mVoteForTV = Utils.findRequiredViewAsType(source, R.id.vote_title_max, "field 'mVoteForTV'", TextView.class);
    // The title container and select mark are stored as plain views, so no type check is done for
    // them.
    target.mTitleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
    target.mVoteTitleMin = Utils.findRequiredViewAsType(source, R.id.vote_title_min, "field 'mVoteTitleMin'", TextView.class);
    target.mVoteNum = Utils.findRequiredViewAsType(source, R.id.vote_num, "field 'mVoteNum'", TextView.class);
    target.mSelectMark = Utils.findRequiredView(source, R.id.select_mark, "field 'mSelectMark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteViewGroup.VoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mVoteForTV = null;
    target.mTitleContainer = null;
    target.mVoteTitleMin = null;
    target.mVoteNum = null;
    target.mSelectMark = null;
  }
}
