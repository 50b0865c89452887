/*
 * Fills MediaVolumeIndicator's label and progress bar fields by looking up their ids in a source
 * view, and clears them on unbind. Each lookup is required and typed, so a missing view fails at
 * bind time.
 */
package com.valvorix.video.uimodule.player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class MediaVolumeIndicator_ViewBinding implements Unbinder {
    private MediaVolumeIndicator target;

    @UiThread
    public MediaVolumeIndicator_ViewBinding(MediaVolumeIndicator target) {
        // The indicator serves as its own source view.
        this(target, target);
    }

    @UiThread
    public MediaVolumeIndicator_ViewBinding(MediaVolumeIndicator target, View source) {
        this.target = target;

        target.mVolume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'mVolume'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgress'", ProgressBar.class);
    }

    /**
     * A second unbind finds the target already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        MediaVolumeIndicator target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVolume = null;
        target.mProgress = null;
    }
}
