/*
 * Binds DownloadingOverviewFragment's view fields and click handlers by id. The constructor looks
 * up each required view, casts it and assigns it to the fragment. Three clickable ids are wired to
 * onDeleteDownloading through debouncing listeners. The clickable views are kept so that unbind
 * can detach their listeners. unbind clears every field and listener and may run only once per
 * binding.
 */
package com.valvorix.video.uimodule.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;

public class DownloadingOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private DownloadingOverviewFragment target;

  private View sampleContentView;

  private View swipeDeleteView;

  private View contentView;

  @UiThread
  public DownloadingOverviewFragment_ViewBinding(DownloadingOverviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, using
    // the description string in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // sample_content is both a bound field and a click source, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.sample_content, "field 'mSampleContent' and method 'onDeleteDownloading'");
    target.mSampleContent = Utils.castView(view, R.id.sample_content, "field 'mSampleContent'", ViewGroup.class);
    sampleContentView = view;
    // The debouncing listener keeps quick repeated taps from all reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteDownloading(clicked);
      }
    });
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.text, "field 'mSize'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mSpeed'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'mSRLayout'", SwipeRevealLayout.class);
    // swipe_delete and content have no field; only their click listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.swipe_delete, "method 'onDeleteDownloading'");
    swipeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteDownloading(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "method 'onDeleteDownloading'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteDownloading(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingOverviewFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSampleContent = null;
    target.mIvPoster = null;
    target.mTvTitle = null;
    target.mProgressBar = null;
    target.mSize = null;
    target.mSpeed = null;
    target.mCount = null;
    target.mSRLayout = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // handlers.
    sampleContentView.setOnClickListener(null);
    sampleContentView = null;
    swipeDeleteView.setOnClickListener(null);
    swipeDeleteView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
