/*
 * Looks up the views of a video card holder in its inflated item view and stores each one in the
 * matching holder field; unbind reverses this. The constructor resolves all 18 fields in turn, and
 * each lookup is required, so a layout missing an id, or holding a view of another type, fails
 * here at bind time. Resolving them once lets the holder reuse the views on later binds without
 * searching again. The binding keeps the target holder until unbind, which clears the reference
 * and sets every field back to null. A second unbind throws, so each binding can be released only
 * once.
 */
package com.valvorix.video.uimodule.taglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.taglist.vo.Heart;

import de.hdodenhof.circleimageview.CircleImageView;

public class LatestListAdapter$VideoModel$VideoHolder_ViewBinding implements Unbinder {
  private LatestListAdapter.VideoModel.VideoHolder target;

  @UiThread
  public LatestListAdapter$VideoModel$VideoHolder_ViewBinding(
      LatestListAdapter.VideoModel.VideoHolder target, View source) {
    this.target = target;

    // The text in quotes is only the label used in the error message if this id is missing or has
    // the wrong view type.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    target.mPublisherTV = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'mPublisherTV'", TextView.class);
    target.mViewsText = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'mViewsText'", TextView.class);
    target.mSharesBtn = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mSharesBtn'", TextView.class);
    target.mCommentsBtn = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mCommentsBtn'", TextView.class);
    target.mHeart = Utils.findRequiredViewAsType(source, R.id.heart, "field 'mHeart'", Heart.class);
    target.mLikesBtn = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mLikesBtn'", TextView.class);
    target.rl_emoji = Utils.findRequiredViewAsType(source, R.id.rl_emoji, "field 'rl_emoji'", ViewGroup.class);
    target.tv_emoji_num = Utils.findRequiredViewAsType(source, R.id.tv_emoji_num, "field 'tv_emoji_num'", TextView.class);
    target.iv_emoji_pic = Utils.findRequiredViewAsType(source, R.id.iv_emoji_pic, "field 'iv_emoji_pic'", ImageView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationView'", TextView.class);
    // The player view is bound like any other view, so a layout without uniform_player_view fails
    // here, before any playback code runs.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mPlayerView'", WMUniformPlayerView.class);
    target.mTotalLayout = Utils.findRequiredViewAsType(source, R.id.video_item_total, "field 'mTotalLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mBottomLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'mTopLayout'", RelativeLayout.class);
    target.mMiddleLayout = Utils.findRequiredViewAsType(source, R.id.video_view_container, "field 'mMiddleLayout'", FrameLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", CircleImageView.class);
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestListAdapter.VideoModel.VideoHolder target = this.target;
    // Clearing target first means a repeated unbind throws at once rather than nulling the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no reference to its old views once the item is
    // unbound.
    target.mTitleTV = null;
    target.mPublisherTV = null;
    target.mViewsText = null;
    target.mSharesBtn = null;
    target.mCommentsBtn = null;
    target.mHeart = null;
    target.mLikesBtn = null;
    target.rl_emoji = null;
    target.tv_emoji_num = null;
    target.iv_emoji_pic = null;
    target.mDurationView = null;
    target.mPlayerView = null;
    target.mTotalLayout = null;
    target.mBottomLayout = null;
    target.mTopLayout = null;
    target.mMiddleLayout = null;
    target.mHeadImage = null;
    target.mFollowBtn = null;
  }
}
