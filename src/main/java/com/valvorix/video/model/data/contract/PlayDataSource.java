/*
 * Contract for authorizing playback of a code, delivering MediaRates through a callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.MediaRates;

public interface PlayDataSource {

    void authPlay(String code, String id, String token, TransactionCallback<MediaRates> callback);

}
