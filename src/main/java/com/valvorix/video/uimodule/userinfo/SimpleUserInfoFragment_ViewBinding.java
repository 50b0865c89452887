/*
 * Connects a SimpleUserInfoFragment to the views under a given root. Each of its five view fields
 * is filled from a required child id and cast to the field's type. The avatar and subscribe views
 * send clicks to onButtonClicked through debouncing listeners. unbind clears the fields and both
 * listeners, and may run only once.
 */
package com.valvorix.video.uimodule.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleUserInfoFragment_ViewBinding implements Unbinder {
  private SimpleUserInfoFragment target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * fragment's fields have been set to null.
   */
  private View view2131361889;

  private View view2131362719;

  @UiThread
  public SimpleUserInfoFragment_ViewBinding(final SimpleUserInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mCircleImageView' and method 'onButtonClicked'");
    // castView checks the found view's type, so a view of the wrong type for this id fails at bind
    // time and the message names the field.
    target.mCircleImageView = Utils.castView(view, R.id.avatar, "field 'mCircleImageView'", CircleImageView.class);
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    // Required lookups fail at once if the layout lacks an id, instead of leaving a null field.
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    target.mFollowerCountsTV = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'mFollowerCountsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onButtonClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribe, "field 'mSubscribeBtn'", Button.class);
    view2131362719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleUserInfoFragment target = this.target;
    // A second call throws here; the fragment sets its Unbinder to null after unbinding, so it
    // does not call unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImageView = null;
    target.mNameTV = null;
    target.mFollowerCountsTV = null;
    target.mSubscribeBtn = null;
    target.mProgressBar = null;

    view2131361889.setOnClickListener(null);
    view2131361889 = null;
    view2131362719.setOnClickListener(null);
    view2131362719 = null;
  }
}
