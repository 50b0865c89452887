/*
 * Binds the fragment's views: it finds the recycler, the storage bar, the button row and the
 * select-all button in the inflated layout and stores them in the fragment's fields. Clicks on
 * select_all and delete are routed through DebouncingOnClickListener to the fragment's onClick.
 * unbind reverses all of this, clearing the fields and both listeners, and throws if it is called
 * a second time.
 */
package com.valvorix.video.uimodule.download;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.TextProgressBar;

public class DownloadsViewerFragment_ViewBinding implements Unbinder {
  private DownloadsViewerFragment target;

  /**
   * The select_all view is kept so that unbind can remove its click listener.
   */
  private View view7f0a035d;

  /**
   * The delete view is kept for the same reason; it has no field in the fragment.
   */
  private View view7f0a00ee;

  @UiThread
  public DownloadsViewerFragment_ViewBinding(final DownloadsViewerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a view missing from the layout makes binding fail at once instead
    // of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'mRecyclerView'", RecyclerView.class);
    target.mSizeProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_memory_size, "field 'mSizeProgressBar'", TextProgressBar.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", Button.class);
    view7f0a035d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadsViewerFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSizeProgressBar = null;
    target.mButtonLayout = null;
    target.mSelectAll = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
  }
}
