/*
 * Wires a TopVideoViewHolder's title, poster, type, description, episode RecyclerView and the play
 * and download views to the matching ids under the card's root, and nulls them on unbind.
 * ButterKnife.bind on that holder finds this class by its name. A missing id or a wrong view type
 * makes a lookup fail with an error naming the field.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseSearchedFragment$TopVideoViewHolder_ViewBinding implements Unbinder {
  private BaseSearchedFragment.TopVideoViewHolder target;

  @UiThread
  public BaseSearchedFragment$TopVideoViewHolder_ViewBinding(BaseSearchedFragment.TopVideoViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'name'", TextView.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // Play and download are plain View fields, so these lookups skip the type cast and any view
    // class with those ids fits.
    target.mTvPlay = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay'");
    target.mTvDownload = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchedFragment.TopVideoViewHolder target = this.target;
    // Clearing target first makes a second unbind throw, so each binding is released once. Nulling
    // the fields lets the holder drop its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.poster = null;
    target.mTvType = null;
    target.mTvDesc = null;
    target.mRecyclerview = null;
    target.mTvPlay = null;
    target.mTvDownload = null;
  }
}
