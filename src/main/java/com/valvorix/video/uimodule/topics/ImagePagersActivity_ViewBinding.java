/*
 * Binds ImagePagersActivity's pager and counter fields and sends clicks on the download view to
 * its onClick, undoing both on unbind. The download view is kept in a field so unbind can detach
 * its listener.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class ImagePagersActivity_ViewBinding implements Unbinder {
  private ImagePagersActivity target;

  private View downloadView;

  @UiThread
  public ImagePagersActivity_ViewBinding(ImagePagersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagersActivity_ViewBinding(final ImagePagersActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    downloadView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagersActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvIndex = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
