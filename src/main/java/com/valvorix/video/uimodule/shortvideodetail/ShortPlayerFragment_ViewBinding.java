/*
 * Connects ShortPlayerFragment to its layout: the constructor finds the player and replay views by
 * id in the source view, fills the fragment's fields, and sends replay clicks through a debouncing
 * listener to onClick. unbind clears those fields and the listener.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

public class ShortPlayerFragment_ViewBinding implements Unbinder {
  private ShortPlayerFragment target;

  private View tvReplayView;

  @UiThread
  public ShortPlayerFragment_ViewBinding(final ShortPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mPlayerView'", WMUniformPlayerView.class);
    view = Utils.findRequiredView(source, R.id.tv_replay, "field 'mTvReplay' and method 'onClick'");
    target.mTvReplay = view;
    tvReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortPlayerFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mTvReplay = null;

    // The listener is removed so the view no longer holds the fragment.
    tvReplayView.setOnClickListener(null);
    tvReplayView = null;
  }
}
