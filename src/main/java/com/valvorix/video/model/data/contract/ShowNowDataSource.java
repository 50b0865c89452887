/*
 * Declares no members, so any class can implement it without code.
 */
package com.valvorix.video.model.data.contract;

public interface ShowNowDataSource {

}
