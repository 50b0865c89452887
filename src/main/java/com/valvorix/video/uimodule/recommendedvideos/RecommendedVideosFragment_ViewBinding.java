/*
 * Links the fragment's mRecyclerView field to the view with id recommended_videos_recycler_view in
 * the inflated root, and clears it again on unbind.
 */
package com.valvorix.video.uimodule.recommendedvideos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class RecommendedVideosFragment_ViewBinding implements Unbinder {
  private RecommendedVideosFragment target;

  @UiThread
  public RecommendedVideosFragment_ViewBinding(RecommendedVideosFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks that id or the view there isn't a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommended_videos_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedVideosFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
