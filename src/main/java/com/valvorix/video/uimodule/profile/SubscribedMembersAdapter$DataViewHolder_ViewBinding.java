/*
 * Binds a member row's avatar and dot image fields and wires a debounced click on the content area
 * to the holder's onAreaClicked, and unbind reverses each of these steps. The constructor must run
 * after the row view is inflated, because every lookup is required and fails when the id is
 * missing or has another type.
 */
package com.valvorix.video.uimodule.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubscribedMembersAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private SubscribedMembersAdapter.DataViewHolder target;

  private View contentView;

  @UiThread
  public SubscribedMembersAdapter$DataViewHolder_ViewBinding(
      final SubscribedMembersAdapter.DataViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.dotIv = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'dotIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.content, "method 'onAreaClicked'");
    contentView = view;
    // DebouncingOnClickListener ignores further taps until its queued re-enable runs, so a quick
    // double tap reports one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAreaClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribedMembersAdapter.DataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.dotIv = null;

    contentView.setOnClickListener(null);
    contentView = null;
  }
}
