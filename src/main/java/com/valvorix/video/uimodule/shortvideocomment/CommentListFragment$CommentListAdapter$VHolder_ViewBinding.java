/*
 * Looks up the comment row's views inside a row root view, stores them on a VHolder and sends taps
 * and long presses on four of them to the holder's onClick and onLongClick. The constructor does
 * all wiring at once. unbind undoes it in the other direction: it clears the holder's view fields
 * and detaches every listener it set. A binding can be unbound only once.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentListFragment$CommentListAdapter$VHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the binding is already cleared, and a second unbind
   * throws.
   */
  private CommentListFragment.CommentListAdapter.VHolder target;

  /**
   * The four views that get listeners are kept in fields so unbind can detach those listeners
   * later; views that only fill holder fields are not kept.
   */
  private View tvReplyView;

  private View llLikesView;

  private View ivHeaderView;

  private View llCommentItemView;

  @UiThread
  public CommentListFragment$CommentListAdapter$VHolder_ViewBinding(CommentListFragment.CommentListAdapter.VHolder target,
      View source) {
    this.target = target;

    View view;
    // If the row layout lacks this id, findRequiredView throws an IllegalStateException that names
    // the field and method from the description string.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onClick'");
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    tvReplyView = view;
    // DebouncingOnClickListener merges clicks that arrive in the same frame, so a fast double tap
    // reaches the holder's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_likes, "field 'mLikeLayout' and method 'onClick'");
    target.mLikeLayout = Utils.castView(view, R.id.ll_likes, "field 'mLikeLayout'", LinearLayout.class);
    llLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no listener, so one call both finds and casts them, and nothing else is
    // stored.
    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'mTvLikes'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCommentDetail = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail, "field 'mTvCommentDetail'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onClick'");
    target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row root has no holder field; it is looked up only so it can carry both a click and a
    // long-click listener.
    view = Utils.findRequiredView(source, R.id.ll_comment_item, "method 'onClick' and method 'onLongClick'");
    llCommentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's return value decides whether Android treats the long press as consumed.
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment.CommentListAdapter.VHolder target = this.target;
    // Reads target into a local before clearing the field, so the guard and the clearing happen in
    // one pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReply = null;
    target.mLikeLayout = null;
    target.mTvLikes = null;
    target.mTvTime = null;
    target.mTvName = null;
    target.mTvCommentDetail = null;
    target.mIvLike = null;
    target.mIvHeader = null;

    // Listeners are removed so the recycled views stop holding references to this holder.
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
    llLikesView.setOnClickListener(null);
    llLikesView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    llCommentItemView.setOnClickListener(null);
    llCommentItemView.setOnLongClickListener(null);
    llCommentItemView = null;
  }
}
