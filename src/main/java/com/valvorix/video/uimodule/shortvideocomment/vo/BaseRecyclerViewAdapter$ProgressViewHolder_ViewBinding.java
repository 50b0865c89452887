/*
 * Binds the progress row's views by looking up the text view and the progress bar by id in the
 * item view and storing them in the holder's fields. unbind then nulls those fields. Each binding
 * can be unbound only once: a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.valvorix.video.uimodule.shortvideocomment.vo;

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

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'mTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mProgressBar = null;
  }
}
