/*
 * Binds the views of a DownloadPrefFragment layout into the fragment's fields and wires their
 * click handlers, then releases both on unbind. The constructor looks up each required view by id
 * under the given root, casts it to the field's type and assigns it to the fragment. For each
 * clickable view it keeps a private reference so unbind can later detach the listener. Five
 * clickable views route to onRatesClicked and pass the clicked view, so the fragment tells them
 * apart by the view it receives; the close view routes to onCloseViewClicked. unbind may run only
 * once per binding.
 */
package com.valvorix.video.uimodule.download;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class DownloadPrefFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DownloadPrefFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other
   * private View fields.
   */
  private View downRatesView;

  private View downloadAllView;

  private View ratesView;

  private View showDownloadedView;

  private View layoutDownloadView;

  private View closeView;

  @UiThread
  public DownloadPrefFragment_ViewBinding(final DownloadPrefFragment target, View source) {
    this.target = target;

    View view;
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.title_area, "field 'mRelativeLayout'", RelativeLayout.class);
    // The view is looked up once and then serves both as the typed field value and as the listener
    // host; the description string names both uses and appears in the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.download_rates, "field 'mDownRatesTV' and method 'onRatesClicked'");
    target.mDownRatesTV = Utils.castView(view, R.id.download_rates, "field 'mDownRatesTV'", TextView.class);
    downRatesView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all, "field 'mDownloadAll' and method 'onRatesClicked'");
    target.mDownloadAll = Utils.castView(view, R.id.download_all, "field 'mDownloadAll'", Button.class);
    downloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRatesListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRatesListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rates_view, "field 'mRatesView' and method 'onRatesClicked'");
    target.mRatesView = view;
    ratesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    target.mRateProgress = Utils.findRequiredViewAsType(source, R.id.progress_rate, "field 'mRateProgress'", ProgressBar.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.memory_size, "field 'mSize'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mProgressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressCircular'", ProgressBar.class);
    // show_downloaded and layout_download have no field on the fragment, so the private reference
    // is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.show_downloaded, "method 'onRatesClicked'");
    showDownloadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onRatesClicked'");
    layoutDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    // Unlike the other clickable views, close calls its handler without passing the clicked view.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any clearing, so a repeated call throws
    // instead of clearing twice.
    DownloadPrefFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.mRelativeLayout = null;
    target.mDownRatesTV = null;
    target.mDownloadAll = null;
    target.mRecyclerView = null;
    target.mRatesListView = null;
    target.mRatesView = null;
    target.mRateProgress = null;
    target.mSize = null;
    target.mCount = null;
    target.mProgressCircular = null;

    // Removing each listener matters because every listener captures the fragment, and a view that
    // outlives the binding would otherwise keep it reachable.
    downRatesView.setOnClickListener(null);
    downRatesView = null;
    downloadAllView.setOnClickListener(null);
    downloadAllView = null;
    ratesView.setOnClickListener(null);
    ratesView = null;
    showDownloadedView.setOnClickListener(null);
    showDownloadedView = null;
    layoutDownloadView.setOnClickListener(null);
    layoutDownloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
