/*
 * Fills the thirteen view fields of a BigImageHolder from an inflated list item and clears them
 * again when unbound. The constructor looks up each id under source, and unbind nulls the same
 * thirteen fields after marking the binding as used. The description strings name the field in the
 * error raised when a required view is missing.
 */
package com.valvorix.video.uimodule.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

public class DiscoverVideoAdapter2$BigImageHolder_ViewBinding implements Unbinder {
  private DiscoverVideoAdapter2.BigImageHolder target;

  @UiThread
  public DiscoverVideoAdapter2$BigImageHolder_ViewBinding(DiscoverVideoAdapter2.BigImageHolder target,
      View source) {
    this.target = target;

    // Typed lookups also check that the found view has the given class, so the layout must use a
    // TextView for this id.
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.views, "field 'mTvViews'", TextView.class);
    target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mBtnLike'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Untyped lookups keep these four fields as plain View, so any widget type in the layout is
    // accepted for them.
    target.title_container = Utils.findRequiredView(source, R.id.title_container, "field 'title_container'");
    target.ll_action = Utils.findRequiredView(source, R.id.ll_action, "field 'll_action'");
    target.btn_comment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment'");
    target.more_action = Utils.findRequiredView(source, R.id.more_action, "field 'more_action'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvDuring = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'mTvDuring'", TextView.class);
    // The player is resolved as WMUniformPlayerView because the holder calls its playback methods
    // directly.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mPlayerView'", WMUniformPlayerView.class);
    target.mBtnVideodetail = Utils.findRequiredView(source, R.id.btn_videodetail, "field 'mBtnVideodetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverVideoAdapter2.BigImageHolder target = this.target;
    // Throwing here keeps a binding from being cleared twice; target is null after the first
    // successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to this item's views, so the holder no
    // longer points at them once unbound.
    target.mTvViews = null;
    target.mBtnLike = null;
    target.mBtnShare = null;
    target.avatar = null;
    target.name = null;
    target.title_container = null;
    target.ll_action = null;
    target.btn_comment = null;
    target.more_action = null;
    target.mTitle = null;
    target.mTvDuring = null;
    target.mPlayerView = null;
    target.mBtnVideodetail = null;
  }
}
