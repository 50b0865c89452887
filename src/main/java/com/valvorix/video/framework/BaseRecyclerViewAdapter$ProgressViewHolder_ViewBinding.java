/*
 * Fills a ProgressViewHolder's text and progress fields from its item view by id. unbind nulls
 * both fields and drops the target, so a second call throws.
 */
package com.valvorix.video.framework;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseRecyclerViewAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private BaseRecyclerViewAdapter.ProgressViewHolder target;

  @UiThread
  public BaseRecyclerViewAdapter$ProgressViewHolder_ViewBinding(
      BaseRecyclerViewAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'mTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewAdapter.ProgressViewHolder target = this.target;
    // Clearing target right after this check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mProgressBar = null;
  }
}
