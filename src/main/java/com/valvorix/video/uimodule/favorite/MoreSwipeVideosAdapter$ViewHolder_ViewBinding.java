/*
 * Wires MoreSwipeVideosAdapter.ViewHolder to its row layout: it fills the poster, title, subtitle,
 * delete and swipe-layout fields by id and attaches click handlers to the delete button and the
 * content area. Both handlers forward the clicked view to the holder's onDeleteItem, which tells
 * them apart by id. The clicked views are kept in the two view fields so unbind can detach their
 * listeners; unbind clears everything and throws if called a second time.
 */
package com.valvorix.video.uimodule.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;

public class MoreSwipeVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreSwipeVideosAdapter.ViewHolder target;

  /**
   * Holds the content view, kept only so unbind can remove its click listener.
   */
  private View view2131362005;

  /**
   * Holds the delete button, which is also bound to mDelete.
   */
  private View view2131362030;

  @UiThread
  public MoreSwipeVideosAdapter$ViewHolder_ViewBinding(final MoreSwipeVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mPosterImage = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterImage'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteItem'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
    view2131362030 = view;
    // Clicks pass through a debouncing listener, which suppresses a click that follows another too
    // closely, before reaching the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
    target.mSwipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'mSwipeRevealLayout'", SwipeRevealLayout.class);
    // The content area has no field; it is looked up only to attach the same onDeleteItem handler.
    view = Utils.findRequiredView(source, R.id.content, "method 'onDeleteItem'");
    view2131362005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSwipeVideosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImage = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mDelete = null;
    target.mSwipeRevealLayout = null;

    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
  }
}
