/*
 * Serves channel and region lists from the network for the channel repository. fetchUserChannels
 * calls one of two endpoints and turns either response into a RegionsChannelsWrapper through
 * wrapRegionsAndChannels. Tag channels are returned as the raw API response. Local channel updates
 * are accepted and discarded, since this source keeps no local copy.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.response.CategoryResponse;
import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ChannelsRemoteDataSource implements ChannelsDataSource {

    private ApiService mApiService;

    @Inject
    public ChannelsRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    /**
     * Nothing is stored remotely here, so the given channels are dropped.
     */
    @Override
    public void updateLocalChannel(List<Channel> channels) {
        //ignore
    }

    @Override
    public Observable<ChannelsRepository.RegionsChannelsWrapper> fetchUserChannels(String regionId,
            boolean isOld,
            String menuId) {
        // isOld picks the endpoint. menuId is only sent on the new one, and both responses are
        // wrapped the same way.
        return isOld ? mApiService.fetchOldUserChannels(regionId).map(
                this::wrapRegionsAndChannels) :
                mApiService.fetchNewUserChannels(regionId, menuId)
                        .map(this::wrapRegionsAndChannels);
    }

    /**
     * Both endpoint responses are read through the same new-version getters, so the wrapper pairs
     * getNewVersionRegions with getNewChannels whichever endpoint answered.
     */
    private ChannelsRepository.RegionsChannelsWrapper wrapRegionsAndChannels(CategoryResponse resp) {
        List<Channel> channels = resp.getNewChannels();
        List<Region> regions = resp.getNewVersionRegions();
        return new ChannelsRepository.RegionsChannelsWrapper(regions, channels);
    }

    /**
     * No mapping is applied; the tags response reaches the caller as the API service emits it.
     */
    @Override
    public Observable<TagsChannelsResponse> fetchUserTagsChannels(String regionId) {
        return mApiService.loadChannelsTags(regionId);
    }
}
