/*
 * Result callback used across these contracts: onSuccess receives the value, or onFail receives an
 * Error.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.api.Error;

public interface TransactionCallback<T> {
    void onSuccess(T result);

    void onFail(Error error);
}
