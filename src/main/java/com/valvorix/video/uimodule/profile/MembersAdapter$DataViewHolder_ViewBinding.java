/*
 * Wires one member list row to its holder. The avatar, name and subscribe button are looked up
 * under source and stored on the holder. The subscribe button, the content area and the relative
 * layout each get a click listener that calls onAreaClicked with the clicked view. unbind clears
 * the three fields and the three listeners, and throws if called twice.
 */
package com.valvorix.video.uimodule.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MembersAdapter$DataViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private MembersAdapter.DataViewHolder target;

  private View view2131362719;

  private View view2131362005;

  private View view2131362586;

  @UiThread
  public MembersAdapter$DataViewHolder_ViewBinding(final MembersAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    // The subscribe button is both stored and clickable, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onAreaClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribe, "field 'mSubscribeBtn'", Button.class);
    view2131362719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    // The content area and the relative layout are not stored on the holder; they are kept here
    // only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.content, "method 'onAreaClicked'");
    view2131362005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_layout, "method 'onAreaClicked'");
    view2131362586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MembersAdapter.DataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mAvatarImg = null;
    target.mNameTV = null;
    target.mSubscribeBtn = null;

    // Removing the listeners drops their captured reference to the holder.
    view2131362719.setOnClickListener(null);
    view2131362719 = null;
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
    view2131362586.setOnClickListener(null);
    view2131362586 = null;
  }
}
