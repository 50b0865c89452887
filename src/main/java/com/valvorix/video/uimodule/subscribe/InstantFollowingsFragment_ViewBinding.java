/*
 * Also reads a pixel distance from resources into mDraggingThreshold during binding, so the
 * fragment gets both views and a size in one step. Three debounced listeners are kept in binder
 * fields, and unbind detaches them after clearing the four view fields. A repeat unbind throws.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Binds the followings row, the guide card and their buttons of fragment_instant_subscribers to
 * InstantFollowingsFragment; the more button goes to click, the guide card buttons to onClick.
 */
public class InstantFollowingsFragment_ViewBinding implements Unbinder {
  private InstantFollowingsFragment target;

  /**
   * Holds the three clickable views only so unbind can remove their listeners.
   */
  private View viewMore;

  private View viewFollow;

  private View viewClose;

  @UiThread
  public InstantFollowingsFragment_ViewBinding(final InstantFollowingsFragment target, View source) {
    this.target = target;

    View view;
    // The field is a plain View, so the result of findRequiredView is stored without a cast.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreFollowingBtn' and method 'click'");
    target.mMoreFollowingBtn = view;
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Both containers are untyped Views and need no class check, only a view with the id.
    target.mFollowingsView = Utils.findRequiredView(source, R.id.followings_container_view, "field 'mFollowingsView'");
    target.mGuideCard = Utils.findRequiredView(source, R.id.guide_card, "field 'mGuideCard'");
    // The follow and close buttons have no fields; they exist here only for their onClick
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'onClick'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebtn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources come from the source view's context, which is enough because no activity-specific
    // value is read.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
    // density. For example, a 16dp dimension on a 2.0-density screen gives 32.
    target.mDraggingThreshold = res.getDimensionPixelSize(R.dimen.spacing_xlarge);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantFollowingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreFollowingBtn = null;
    target.mRecyclerView = null;
    target.mFollowingsView = null;
    target.mGuideCard = null;

    // Each listener holds the fragment, so detaching it keeps the released views from keeping the
    // fragment alive.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
