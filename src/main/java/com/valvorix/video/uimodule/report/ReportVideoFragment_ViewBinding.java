/*
 * Connects ReportVideoFragment's two view fields to views in an inflated layout and clears them
 * again. The constructor looks up the list and the information text by id and assigns them to the
 * fragment. unbind sets both fields to null and drops the stored target, so each binding can be
 * unbound once.
 */
package com.valvorix.video.uimodule.report;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class ReportVideoFragment_ViewBinding implements Unbinder {
    private ReportVideoFragment target;

    @UiThread
    public ReportVideoFragment_ViewBinding(ReportVideoFragment target, View source) {
        this.target = target;

        // A missing view or one of another type causes a failure that names the quoted field,
        // rather than leaving the field null.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mInformation = Utils.findRequiredViewAsType(source, R.id.information, "field 'mInformation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the check above
        // and does not touch the fragment.
        this.target = null;

        target.mListView = null;
        target.mInformation = null;
    }
}
