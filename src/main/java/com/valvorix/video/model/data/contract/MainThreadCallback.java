/*
 * Adapts TransactionCallback so results reach the Android main thread: both final callbacks post
 * to a shared main-looper Handler, which then calls the subclass hooks there.
 */
package com.valvorix.video.model.data.contract;

import android.os.Handler;
import android.os.Looper;

import com.valvorix.video.model.api.Error;

public abstract class MainThreadCallback<T> implements TransactionCallback<T> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected abstract void onMTSuccess(T result);

    protected abstract void onMTException(Error error);

    @Override
    public final void onSuccess(T result) {
        // post queues the call even when already on the main thread, so onMTSuccess always runs
        // later, never inline.
        HANDLER.post(() -> onMTSuccess(result));
    }

    @Override
    public final void onFail(Error error) {
        HANDLER.post(() -> onMTException(error));
    }
}
