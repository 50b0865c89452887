/*
 * Declares the channel data contract: fetching tag channels and a user's channels per region as
 * RxJava Observables, updating the local channel list, and a nested local store that saves
 * channels.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.vo.Channel;

import java.util.List;

import rx.Observable;

public interface ChannelsDataSource {
    Observable<TagsChannelsResponse> fetchUserTagsChannels(String regionId);

    void updateLocalChannel(List<Channel> list);

    Observable<ChannelsRepository.RegionsChannelsWrapper> fetchUserChannels(String regionId, boolean refresh, String menuId);

    interface ChannelsLocal {
        Observable<Boolean> saveChannels(String channels, String regionId, String menuId);
    }
}
