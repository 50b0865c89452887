/*
 * The constructor looks up the list and its pull-to-refresh layout in the inflated view and writes
 * them into the fragment's fields; unbind nulls them so the fragment holds no views afterwards.
 */
package com.valvorix.video.uimodule.columnvideo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Sets and clears the bound fields of ColumnVideoFragment.
 */
public class ColumnVideoFragment_ViewBinding implements Unbinder {
    private ColumnVideoFragment target;

    @UiThread
    public ColumnVideoFragment_ViewBinding(ColumnVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh,
                "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnVideoFragment target = this.target;
        // Unbind works once: target is nulled first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
