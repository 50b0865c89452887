/*
 * Binds RatingDialog's three view fields to the layout by id and expected type, and unbind sets
 * them back to null. ButterKnife.bind returns an instance of this class as the Unbinder.
 */
package com.valvorix.video.uimodule.feedback;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  @UiThread
  public RatingDialog_ViewBinding(RatingDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, naming the
    // field in the message.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mRatingTitleTV = Utils.findRequiredViewAsType(source, R.id.rating_title, "field 'mRatingTitleTV'", TextView.class);
    target.mRatingDescriptionTV = Utils.findRequiredViewAsType(source, R.id.rating_description, "field 'mRatingDescriptionTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.mRatingBar = null;
    target.mRatingTitleTV = null;
    target.mRatingDescriptionTV = null;
  }
}
