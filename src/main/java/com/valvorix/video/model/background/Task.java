/*
 * Base for background jobs run as Runnables, carrying the callback given at construction.
 */
package com.valvorix.video.model.background;

import androidx.annotation.Nullable;

import com.valvorix.video.model.data.contract.TransactionCallback;

public abstract class Task<T> implements Runnable {

    private final TransactionCallback<T> mCallback;

    /**
     * The callback may be null, and run hands it to doRun as stored, so every subclass must cope
     * with a null callback.
     */
    public Task(@Nullable TransactionCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        doRun(mCallback);
    }

    protected abstract void doRun(TransactionCallback<T> callback);

}
