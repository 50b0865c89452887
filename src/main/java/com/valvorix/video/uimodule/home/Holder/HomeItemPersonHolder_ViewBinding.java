/*
 * Binds a home row holder's nested RecyclerView and title TextView from the row view and clears
 * both on unbind. The holder's fields are usable only between these two calls.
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

public class HomeItemPersonHolder_ViewBinding implements Unbinder {
    private HomeItemPersonHolder target;

    @UiThread
    public HomeItemPersonHolder_ViewBinding(HomeItemPersonHolder target, View source) {
        this.target = target;

        // Both lookups throw at bind time if R.id.recyclerview or R.id.title is missing or of the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeItemPersonHolder target = this.target;
        // Target is nulled first, so a repeated unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.title = null;
    }
}
