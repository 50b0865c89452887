/*
 * Wires a DataVideoViewHolder's name, subtitle, poster and time fields to the views with matching
 * ids under the row's root view, and nulls them again on unbind. ButterKnife.bind on a
 * DataVideoViewHolder finds this class by its name. Each lookup fails with an error naming the
 * field if the layout lacks that id or the view has another type.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseSearchedFragment$DataVideoViewHolder_ViewBinding implements Unbinder {
  private BaseSearchedFragment.DataVideoViewHolder target;

  @UiThread
  public BaseSearchedFragment$DataVideoViewHolder_ViewBinding(
      BaseSearchedFragment.DataVideoViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'name'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.video_subtitle, "field 'subTitle'", TextView.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.mVideoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'mVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchedFragment.DataVideoViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.subTitle = null;
    target.poster = null;
    target.mVideoTime = null;
  }
}
