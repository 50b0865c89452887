/*
 * Category envelope whose channel list and region list each come from a newer key when that key is
 * non-empty, otherwise from an older one.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse extends ApiResponse<List<Channel>> {

    @SerializedName("region")
    private ArrayList<Region> mRegions;

    @SerializedName(value = "menu")
    @Since(822)
    private List<Channel> mNewChannels;

    @SerializedName("site")
    @Since(822)
    private List<Region> mNewVersionRegions;


    /**
     * Falls back to the payload from ApiResponse's keys when "menu" is missing or empty, so an []
     * under "menu" still yields the older list.
     */
    public List<Channel> getNewChannels() {
        if (mNewChannels != null && !mNewChannels.isEmpty()) {
            return mNewChannels;
        }
        return getData();
    }

    /**
     * "site" wins only when non-empty; otherwise the "region" list is returned, which may itself
     * be null.
     */
    public List<Region> getNewVersionRegions() {
        if (mNewVersionRegions != null && !mNewVersionRegions.isEmpty()) {
            return mNewVersionRegions;
        }

        return mRegions;
    }

    public ArrayList<Region> getRegions() {
        return mRegions;
    }

    public void setRegions(ArrayList<Region> regions) {
        mRegions = regions;
    }

    @Override
    public String toString() {
        return "CategoryResponse{" +
                "mRegions=" + mRegions +
                "} " + super.toString();
    }
}
