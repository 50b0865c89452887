/*
 * Presenter contract with a single onUnsubscribe hook.
 */
package com.valvorix.video.framework;

public interface PresenterIn {

    void onUnsubscribe();
}
