/*
 * Fills VideoDetailsActivity's view and dimension fields from its layout and clears the view
 * fields on unbind. The constructors look up the player and details containers, which must both
 * exist. They also read the portrait player height once, as a pixel size.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    target.mPlayerContainer = Utils.findRequiredView(source, R.id.player_container, "field 'mPlayerContainer'");
    target.mDetailsContainer = Utils.findRequiredView(source, R.id.video_details_container, "field 'mDetailsContainer'");
    Context context = source.getContext();
    // getDimensionPixelSize turns the dimension into whole pixels.
    target.mPlayerHeightInPortrait = context.getResources().getDimensionPixelSize(
        R.dimen.player_height_in_portrait);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the pixel height stays in the activity.
    target.mPlayerContainer = null;
    target.mDetailsContainer = null;
  }
}
