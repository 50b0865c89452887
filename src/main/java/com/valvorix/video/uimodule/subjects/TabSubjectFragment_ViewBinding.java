/*
 * Binds the list's four views (the recycler, refresh layout, search view and toolbar container)
 * into the fragment's fields, and clears them on unbind. The fragment's onCreateView binds before
 * configuring these views, since that setup relies on the fields being set.
 */
package com.valvorix.video.uimodule.subjects;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valvorix.video.R;

public class TabSubjectFragment_ViewBinding implements Unbinder {
    private TabSubjectFragment target;

    @UiThread
    public TabSubjectFragment_ViewBinding(TabSubjectFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type,
        // and names the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'",
                SwipeRefreshLayout.class);
        target.mMaterialSearchView = Utils.findRequiredViewAsType(source, R.id.material_search_view,
                "field 'mMaterialSearchView'", MaterialSearchView.class);
        target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container,
                "field 'mToolbarContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabSubjectFragment target = this.target;
        // Unbinding twice throws, because the first call nulls the target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mMaterialSearchView = null;
        target.mToolbarContainer = null;
    }
}
