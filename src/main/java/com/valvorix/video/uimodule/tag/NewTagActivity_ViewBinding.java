/*
 * Fills NewTagActivity's six header and toolbar view fields from its layout, and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, so it needs the content
 * view to be set already, as onCreate does before binding. The two-argument constructor searches
 * the view it is given. Each lookup throws an exception naming the field if the id is missing or
 * the view has another class, which stops the activity before initView could use a null field.
 */
package com.valvorix.video.uimodule.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvorix.video.R;

public class NewTagActivity_ViewBinding implements Unbinder {
  private NewTagActivity target;

  @UiThread
  public NewTagActivity_ViewBinding(NewTagActivity target) {
    // The decor view is the root of the whole window, so any id set by setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTagActivity_ViewBinding(NewTagActivity target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_tag, "field 'mToolbar'", Toolbar.class);
    target.mParallelImage = Utils.findRequiredViewAsType(source, R.id.parallel_image, "field 'mParallelImage'", ImageView.class);
    target.mCollapseToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar_layout, "field 'mCollapseToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTagActivity target = this.target;
    // A second unbind throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mToolbar = null;
    target.mParallelImage = null;
    target.mCollapseToolbarLayout = null;
  }
}
