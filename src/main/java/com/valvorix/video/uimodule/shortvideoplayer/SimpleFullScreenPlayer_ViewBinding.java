/*
 * ButterKnife binding for `SimpleFullScreenPlayer`: it assigns the player view, back button and
 * tip text by id and clears them again in `unbind`. The one-argument constructor searches the
 * window's decor view. Each lookup throws if the view is missing or has the wrong type.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

public class SimpleFullScreenPlayer_ViewBinding implements Unbinder {
  private SimpleFullScreenPlayer target;

  @UiThread
  public SimpleFullScreenPlayer_ViewBinding(SimpleFullScreenPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleFullScreenPlayer_ViewBinding(SimpleFullScreenPlayer target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.fullScreenPlayerView, "field 'playerView'", WMUniformPlayerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleFullScreenPlayer target = this.target;
    // Unbinding works only once. `target` is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.back = null;
    target.tips = null;
  }
}
