/*
 * An outgoing websocket message that Gson serializes as type, code, token and url. TYPE_LOGIN and
 * TYPE_VIDEO are values for type, and the two string constants are remote status words.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

public class WebsocketMessageVo {

    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_VIDEO = 1;
    public static final String TYPE_REMOTE_ERROR = "invalid";
    public static final String TYPE_REMOTE_DESTROY = "destroyed";
    @SerializedName("type")
    private int type;
    @SerializedName("code")
    private String code;
    @SerializedName("token")
    private String token;
    @SerializedName("url")
    private String url;

    /**
     * hostAddr is stored in url, so it is serialized under the "url" key.
     */
    public WebsocketMessageVo(int type, String code, String hostAddr, String token) {
        this.type = type;
        this.code = code;
        this.token = token;
        this.url = hostAddr;
    }
}
