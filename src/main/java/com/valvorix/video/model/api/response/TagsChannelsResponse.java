/*
 * Gson response body for the tags-and-channels call, mapping the JSON "gossip", "channel" and
 * "tags" arrays onto lists; a missing array leaves its field null, so its getter returns null.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Gossip;

import java.util.List;

public class TagsChannelsResponse extends ApiResponse {

    @SerializedName("gossip")
    List<Gossip> mGossops;
    @SerializedName("channel")
    List<Channel> mChannels;
    /**
     * The "tags" array is read into the same Gossip type as the "gossip" array.
     */
    @SerializedName("tags")
    List<Gossip> mTags;

    public List<Gossip> getGossops() {
        return mGossops;
    }

    public List<Channel> getChannels() {
        return mChannels;
    }

    public List<Gossip> getTags() {
        return mTags;
    }
}
