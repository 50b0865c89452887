/*
 * Minimal envelope with a text result and a payload of type T read from "datas". Success means the
 * result text contains "OK": "OK" passes, while null fails.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse2<T> {

    private String result;
    private String total;
    private String count;

    @SerializedName(value = "datas", alternate = {})
    private T mData;

    public T getData() {
        return mData;
    }

    public boolean isSuccessful() {
        return result != null && result.contains("OK");
    }
}
