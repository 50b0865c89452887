/*
 * Binds the loader row's progress bar into LoaderHolder.mProgressBar by id and clears the field on
 * unbind.
 */
package com.valvorix.video.uimodule.taglist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseEpoxyAdapter$LoaderModel$LoaderHolder_ViewBinding implements Unbinder {
  private BaseEpoxyAdapter.LoaderModel.LoaderHolder target;

  @UiThread
  public BaseEpoxyAdapter$LoaderModel$LoaderHolder_ViewBinding(BaseEpoxyAdapter.LoaderModel.LoaderHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no progress_circular view, or if that view is not a ProgressBar;
    // the message names the field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEpoxyAdapter.LoaderModel.LoaderHolder target = this.target;
    // Unbind works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
