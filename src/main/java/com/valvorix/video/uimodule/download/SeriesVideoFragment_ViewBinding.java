/*
 * Connects a SeriesVideoFragment to its inflated layout: the constructor looks up five views by
 * id, casts them into the fragment's fields and hooks the select-all, delete and cache-more views
 * to the matching click methods through debouncing listeners. unbind reverses this by nulling the
 * fields and listeners, and it may run only once per binding.
 */
package com.valvorix.video.uimodule.download;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SeriesVideoFragment_ViewBinding implements Unbinder {

  private SeriesVideoFragment target;

  /**
   * Kept so unbind can remove the click listeners set on them.
   */
  private View view7f0a035d;
  private View view7f0a00ee;
  private View view7f0a008d;

  @UiThread
  public SeriesVideoFragment_ViewBinding(final SeriesVideoFragment target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout or of the wrong type makes the lookup throw, naming the field
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelect' and method 'onSelectAllClicked'");
    target.mSelect = Utils.castView(view, R.id.select_all, "field 'mSelect'", TextView.class);
    view7f0a035d = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_more, "field 'mCacheMore' and method 'onCacheMoreClicked'");
    target.mCacheMore = Utils.castView(view, R.id.cache_more, "field 'mCacheMore'", TextView.class);
    view7f0a008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCacheMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesVideoFragment target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonLayout = null;
    target.mSelect = null;
    target.mDelete = null;
    target.mCacheMore = null;

    // Clearing the listeners stops the held views from calling back into the released fragment.
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a008d.setOnClickListener(null);
    view7f0a008d = null;

  }
}
