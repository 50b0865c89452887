/*
 * Minimal view contract: error display, an inactive check and a Context.
 */
package com.valvorix.video.framework;

import android.content.Context;

import androidx.annotation.Nullable;

public interface CommonView {

    void showError(@Nullable com.valvorix.video.model.api.Error error);

    boolean isInactive();

    Context getContext();
}
