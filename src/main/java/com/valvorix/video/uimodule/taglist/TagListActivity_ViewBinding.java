/*
 * Binds TagListActivity's toolbar and title text, either from the activity's window or from a
 * given root view. unbind clears both fields and rejects a second call.
 */
package com.valvorix.video.uimodule.taglist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Binds the tag feed's toolbar and its title.
 */
public class TagListActivity_ViewBinding implements Unbinder {
  private TagListActivity target;

  @UiThread
  public TagListActivity_ViewBinding(TagListActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window. The content view
    // must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagListActivity_ViewBinding(final TagListActivity target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException, naming the field, if the id is missing or the
    // class differs.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wm_toolbar_standalone, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListActivity target = this.target;
    // Fails on a second unbind because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
  }
}
