/*
 * Extends the single-payload envelope with a second payload of type S, read from "page" or
 * "refresh", so one response carries two typed payloads, T and S.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2<T, S> extends ApiResponse<T> {

    @SerializedName(value = "page", alternate = {"refresh"})
    private S mSecondData;

    public S getSecondData() {
        return mSecondData;
    }

    @Override
    public String toString() {
        return "ApiResponse2{" +
                "mS=" + mSecondData +
                "} " + super.toString();
    }
}
