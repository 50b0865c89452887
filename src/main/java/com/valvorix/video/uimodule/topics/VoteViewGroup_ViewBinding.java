/*
 * Binds a VoteViewGroup to child views found under a source view: it stores four of them in the
 * target's fields and routes clicks on the cover view to the target's onClick through a debouncing
 * listener. It also reads a spacing dimension into mMargin. unbind reverses the view work once,
 * clearing the fields and the click listener.
 */
package com.valvorix.video.uimodule.topics;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VoteViewGroup_ViewBinding implements Unbinder {
  private VoteViewGroup target;

  private View view7f0a00e0;

  @UiThread
  public VoteViewGroup_ViewBinding(VoteViewGroup target) {
    // Uses the target itself as the root to search, so the target must already contain these child
    // ids.
    this(target, target);
  }

  @UiThread
  public VoteViewGroup_ViewBinding(final VoteViewGroup target, View source) {
    this.target = target;

    View view;
    target.mRootview = Utils
        .findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", ViewGroup.class);
    target.mVoteContainer = Utils
        .findRequiredViewAsType(source, R.id.vote_container, "field 'mVoteContainer'",
            ViewGroup.class);
    target.mBtnVote = Utils.findRequiredView(source, R.id.btn_vote, "field 'mBtnVote'");
    view = Utils.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
    target.cover = view;
    // Kept separately so unbind can still detach the click listener after target.cover has been
    // set to null.
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Resources res = source.getContext().getResources();
    // mMargin is a plain pixel size read from resources, so unbind leaves it as it is.
    target.mMargin = res.getDimensionPixelSize(R.dimen.spacing_normal);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteViewGroup target = this.target;
    // Clearing this.target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootview = null;
    target.mVoteContainer = null;
    target.mBtnVote = null;
    target.cover = null;

    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
  }
}
