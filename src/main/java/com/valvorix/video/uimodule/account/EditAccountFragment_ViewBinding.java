/*
 * Binds EditAccountFragment's views from its inflated root. The constructor fills the six view
 * fields by id and puts a debouncing click listener on each of the five change rows, all routed to
 * changeProfile. The rows are kept in fields so that unbind can remove their listeners, and unbind
 * also clears the fragment's view fields and the target reference. The required lookups fail when
 * an id is missing or has the wrong type, so the layout must contain every one.
 */
package com.valvorix.video.uimodule.account;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it to detect a second call.
   */
  private EditAccountFragment target;

  /**
   * Each of these five fields holds one clickable row, for example view2131361953 holds
   * change_icon, so that unbind can detach its listener.
   */
  private View view2131361951;

  private View view2131361952;

  private View view2131361953;

  private View view2131361954;

  private View view2131361955;

  @UiThread
  public EditAccountFragment_ViewBinding(final EditAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mHeadIcon'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mSaying = Utils.findRequiredViewAsType(source, R.id.saying, "field 'mSaying'", TextView.class);
    target.mAvatarProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mAvatarProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.change_icon, "method 'changeProfile'");
    view2131361953 = view;
    // The debouncing listener ignores clicks that follow too quickly after one already handled, so
    // a quick double tap doesn't open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name, "method 'changeProfile'");
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_gender, "method 'changeProfile'");
    view2131361952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_birthday, "method 'changeProfile'");
    view2131361951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_saying, "method 'changeProfile'");
    view2131361955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further unbind call throws at the check above.
    this.target = null;

    target.mHeadIcon = null;
    target.mName = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mSaying = null;
    target.mAvatarProgressBar = null;

    // Removing the listeners drops their references to the fragment, which would otherwise stay
    // reachable from the rows.
    view2131361953.setOnClickListener(null);
    view2131361953 = null;
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
  }
}
