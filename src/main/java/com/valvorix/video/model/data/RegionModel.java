/*
 * Declares reading a region id, given defId, and setting one from a code.
 */
package com.valvorix.video.model.data;

public interface RegionModel {
    String getRegionId(String defId);

    void setRegionId(String code);
}
