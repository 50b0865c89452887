/*
 * Looks up the comment page's views in the given root and stores them in the activity's fields. It
 * attaches one debounced listener to each of the ten clickable views, and each listener forwards
 * the tapped view to commentClick. The clickable views are also kept in this binder's own fields.
 * That lets unbind detach their listeners after clearing the activity's fields, and it may run
 * only once.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the post page's player, post info, action buttons and comment input; the ten clickable
 * views go to commentClick.
 */
public class CommentListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the flag that unbind has not yet
   * run.
   */
  private CommentListActivity target;

  /**
   * One field per clickable view. Each holds the raw view only so that unbind can remove its
   * listener; none is read anywhere else.
   */
  private View view7f0e011c;

  private View view7f0e011d;

  private View view7f0e011e;

  private View view7f0e011a;

  private View view7f0e0122;

  private View view7f0e0110;

  private View view7f0e0113;

  private View view7f0e0114;

  private View view7f0e0118;

  private View view7f0e0119;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Searches the whole window from its decor view, so the activity must have set its content
    // view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it first holds the untyped view for the listener, then gets
    // cast into the typed field.
    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mPlayerView'", WMUniformPlayerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'mPlayerContainer'", ViewGroup.class);
    // Uses two steps instead of findRequiredViewAsType because the same untyped view is needed
    // both for the typed field and for the listener. The description names both field and method
    // for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'commentClick'");
    // Throws IllegalStateException if the view found is not a Button.
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", Button.class);
    view7f0e0110 = view;
    // ButterKnife's debouncing listener drops further taps on any debounced view until the main
    // thread runs its posted re-enable, which stops double taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so commentClick can tell the ten sources apart by id.
        target.commentClick(p0);
      }
    });
    // The next four views are display-only and get no listener.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mProgressBar'", ProgressBar.class);
    target.mViewsView = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'mViewsView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // The avatar and the name below are both clickable and share commentClick with the action
    // buttons.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mHeadView' and method 'commentClick'");
    target.mHeadView = Utils.castView(view, R.id.iv_header, "field 'mHeadView'", ImageView.class);
    view7f0e0118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_play_view, "field 'mGifView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'commentClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    view7f0e011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    // Like, comment and share are typed as TextView, not Button, because each cast must match the
    // class of the view in the layout.
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'mLikeView' and method 'commentClick'");
    target.mLikeView = Utils.castView(view, R.id.btn_like, "field 'mLikeView'", TextView.class);
    view7f0e011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mCommentView' and method 'commentClick'");
    target.mCommentView = Utils.castView(view, R.id.btn_comment, "field 'mCommentView'", TextView.class);
    view7f0e011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mShareView' and method 'commentClick'");
    target.mShareView = Utils.castView(view, R.id.btn_share, "field 'mShareView'", TextView.class);
    view7f0e011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mNameView' and method 'commentClick'");
    target.mNameView = Utils.castView(view, R.id.tv_name, "field 'mNameView'", TextView.class);
    view7f0e0119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    // Layout containers and the comment input are plain lookups with no click handling.
    target.mVideoActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_action, "field 'mVideoActionLayout'", LinearLayout.class);
    target.mPlayTopBar = Utils.findRequiredViewAsType(source, R.id.rl_play_top_bar, "field 'mPlayTopBar'", RelativeLayout.class);
    target.mPercentFrameLayout = Utils.findRequiredViewAsType(source, R.id.pf_player, "field 'mPercentFrameLayout'", FrameLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEtComment'", EditText.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mIvHead'", CircleImageView.class);
    // Send, back and menu are bound only for clicks and have no field in the activity, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'commentClick'");
    view7f0e0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'commentClick'");
    view7f0e0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_menu, "method 'commentClick'");
    view7f0e0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks the target first and nulls it at once, so a second call throws before it touches any
    // field.
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the twenty view fields so the activity no longer points at views from a
    // layout that has been torn down.
    target.mPlayerView = null;
    target.mAppBarLayout = null;
    target.mPlayerContainer = null;
    target.mBtnPlay = null;
    target.mProgressBar = null;
    target.mViewsView = null;
    target.mDurationView = null;
    target.mTitleView = null;
    target.mHeadView = null;
    target.mGifView = null;
    target.mBtnFollow = null;
    target.mLikeView = null;
    target.mCommentView = null;
    target.mShareView = null;
    target.mNameView = null;
    target.mVideoActionLayout = null;
    target.mPlayTopBar = null;
    target.mPercentFrameLayout = null;
    target.mEtComment = null;
    target.mIvHead = null;

    // Each anonymous listener holds the activity, so removing the listeners also stops the views
    // from keeping the activity reachable after unbind.
    view7f0e011c.setOnClickListener(null);
    view7f0e011c = null;
    view7f0e011d.setOnClickListener(null);
    view7f0e011d = null;
    view7f0e011e.setOnClickListener(null);
    view7f0e011e = null;
    view7f0e011a.setOnClickListener(null);
    view7f0e011a = null;
    view7f0e0122.setOnClickListener(null);
    view7f0e0122 = null;
    view7f0e0110.setOnClickListener(null);
    view7f0e0110 = null;
    view7f0e0113.setOnClickListener(null);
    view7f0e0113 = null;
    view7f0e0114.setOnClickListener(null);
    view7f0e0114 = null;
    view7f0e0118.setOnClickListener(null);
    view7f0e0118 = null;
    view7f0e0119.setOnClickListener(null);
    view7f0e0119 = null;
  }
}
