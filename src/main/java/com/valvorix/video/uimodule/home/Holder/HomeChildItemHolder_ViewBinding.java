/*
 * Connects HomeChildItemHolder's fields to views in the row. The recycler view and title are
 * required and throw if missing. The three optional views use plain findViewById, so a layout
 * without them leaves those fields null, which bindCustom checks. unbind sets all fields to null
 * and throws if called twice.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class HomeChildItemHolder_ViewBinding implements Unbinder {
    private HomeChildItemHolder target;

    @UiThread
    public HomeChildItemHolder_ViewBinding(HomeChildItemHolder target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // No type check or failure here; a missing id gives null.
        target.textMore = source.findViewById(R.id.text_more);
        target.rlUpdate = source.findViewById(R.id.rl_update);
        target.ivUpdate = source.findViewById(R.id.iv_update);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeChildItemHolder target = this.target;
        // Clearing twice throws, because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.title = null;
        target.textMore = null;
        target.rlUpdate = null;
        target.ivUpdate = null;
    }
}
