/*
 * ButterKnife-style binder that puts the episode grid's RecyclerView into the fragment's field at
 * construction and clears that field again in unbind.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Binds the episode grid of fragment_all_episode to AllEpisodeFragment's field.
 */
public class AllEpisodeFragment_ViewBinding implements Unbinder {
  private AllEpisodeFragment target;

  @UiThread
  public AllEpisodeFragment_ViewBinding(AllEpisodeFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming mRecyclerView in the message, if the layout has no view
    // with this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllEpisodeFragment target = this.target;
    // A second unbind fails loudly because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so the state check above catches any repeated call.
    this.target = null;

    target.mRecyclerView = null;
  }
}
