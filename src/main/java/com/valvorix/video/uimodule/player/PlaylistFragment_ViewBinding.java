/*
 * Butter Knife binding for PlaylistFragment. The constructor finds the fragment's views in the
 * given root and stores them in its fields. It sends clicks on the title, more-episodes and root
 * views to the fragment's onClick, and reads the divider height in pixels. unbind reverses this
 * once, nulling the fragment's fields and detaching the three listeners.
 */
package com.valvorix.video.uimodule.player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  private View titleView;

  private View moreEpisodesView;

  private View playListRootView;

  @UiThread
  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitleView' and method 'onClick'");
    target.mTitleView = view;
    titleView = view;
    // The debouncing listener drops rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_episodes, "field 'mMoreEpisodesView' and method 'onClick'");
    target.mMoreEpisodesView = view;
    moreEpisodesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root view is not stored on the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.play_list_root, "method 'onClick'");
    playListRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDividerSize = source.getContext().getResources().getDimensionPixelSize(
        R.dimen.divider_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTV = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mTitleView = null;
    target.mMoreEpisodesView = null;

    // Listeners are removed so the views stop calling into the fragment after unbinding.
    titleView.setOnClickListener(null);
    titleView = null;
    moreEpisodesView.setOnClickListener(null);
    moreEpisodesView = null;
    playListRootView.setOnClickListener(null);
    playListRootView = null;
  }
}
