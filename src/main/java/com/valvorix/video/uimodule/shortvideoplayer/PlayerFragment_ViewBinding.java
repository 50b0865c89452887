/*
 * Binds PlayerFragment's player view from the inflated layout and clears it again on unbind.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks uniform_player_view or holds a view of another type there, so
    // any layout from getPlayViewId must include it.
    target.mUniformPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mUniformPlayerView'", WMUniformPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // Unbinding works only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUniformPlayerView = null;
  }
}
