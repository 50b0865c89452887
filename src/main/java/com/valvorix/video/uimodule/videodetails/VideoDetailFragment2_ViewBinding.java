/*
 * Binds a VideoDetailFragment2's recycler view and progress indicator from its layout by id and
 * clears both fields again on unbind.
 */
package com.valvorix.video.uimodule.videodetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VideoDetailFragment2_ViewBinding implements Unbinder {
  private VideoDetailFragment2 target;

  @UiThread
  public VideoDetailFragment2_ViewBinding(VideoDetailFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_details_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The progress indicator is found as a plain View, with no cast.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_indicator, "field 'mProgressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment2 target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
