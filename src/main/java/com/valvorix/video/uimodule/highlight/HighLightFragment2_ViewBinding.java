/*
 * Binds the fragment's recycler view and refresh layout from the given view by resource id,
 * failing if either is missing or of the wrong type, and sets both fields to null on unbind.
 */
package com.valvorix.video.uimodule.highlight;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;

public class HighLightFragment2_ViewBinding implements Unbinder {
  private HighLightFragment2 target;

  @UiThread
  public HighLightFragment2_ViewBinding(HighLightFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkrefreshlayout, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighLightFragment2 target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTwinklingRefreshLayout = null;
  }
}
