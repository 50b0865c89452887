/*
 * Attaches the refresh_position view of a refresh-row holder to its mRefreshBtn field and detaches
 * it again in unbind.
 */
package com.valvorix.video.uimodule.taglist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class LatestListAdapter$RefreshPositionModel$ViewHolder_ViewBinding implements Unbinder {
  private LatestListAdapter.RefreshPositionModel.ViewHolder target;

  @UiThread
  public LatestListAdapter$RefreshPositionModel$ViewHolder_ViewBinding(
      LatestListAdapter.RefreshPositionModel.ViewHolder target, View source) {
    this.target = target;

    target.mRefreshBtn = Utils.findRequiredView(source, R.id.refresh_position, "field 'mRefreshBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestListAdapter.RefreshPositionModel.ViewHolder target = this.target;
    // A second unbind on the same binding throws here, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshBtn = null;
  }
}
