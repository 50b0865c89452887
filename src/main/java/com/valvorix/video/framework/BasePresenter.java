/*
 * Empty marker interface for presenter types, with no methods.
 */
package com.valvorix.video.framework;

public interface BasePresenter {
}
