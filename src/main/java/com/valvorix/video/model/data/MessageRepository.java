/*
 * Posts user messages through the injected remote source and relays the outcome to the caller's
 * callback.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Message;

import javax.inject.Inject;

public class MessageRepository implements MessageDataSource {

    private final MessageDataSource mUrds;

    @Inject
    public MessageRepository(@Remote MessageDataSource remote) {
        mUrds = remote;
    }

    @Override
    public void postMessage(String token, Message message, TransactionCallback<Boolean> callback) {
        // On success the caller always receives true, whatever Boolean the remote source reported;
        // a failure passes its Error through unchanged.
        mUrds.postMessage(token, message, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess(true);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
