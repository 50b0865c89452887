/*
 * Fills the one RecyclerView field of HomeViewPagerHolder from the item view and clears it on
 * unbind.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class HomeViewPagerHolder_ViewBinding implements Unbinder {
    private HomeViewPagerHolder target;

    @UiThread
    public HomeViewPagerHolder_ViewBinding(HomeViewPagerHolder target, View source) {
        this.target = target;

        // Throws an exception naming mRecyclerView if the layout lacks R.id.recyclerview or that
        // view isn't a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeViewPagerHolder target = this.target;
        // A second unbind on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
