/*
 * Contract for posting a message for a user, with the outcome reported through a Boolean callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Message;

public interface MessageDataSource {
    void postMessage(String userId, Message message, TransactionCallback<Boolean> callback);
}
