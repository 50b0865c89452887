/*
 * Holds a MessageDataSource injected with the Remote qualifier as its only state, set once in the
 * constructor.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.ShowNowDataSource;
import com.valvorix.video.model.di.Remote;

import javax.inject.Inject;

public class ShowNowRepository implements ShowNowDataSource {
    private final MessageDataSource mUrds;

    @Inject
    public ShowNowRepository(@Remote MessageDataSource urds) {
        mUrds = urds;
    }
}
