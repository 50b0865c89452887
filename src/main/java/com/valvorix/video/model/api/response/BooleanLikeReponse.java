/*
 * Reads a two-character "data" string as a like state. "10" makes isLike true, "01" makes isUnlike
 * true, and "00" makes shouldLike true.
 */
package com.valvorix.video.model.api.response;

public class BooleanLikeReponse extends ApiResponse {
    private String data;

    public static final String UNLIKE = "01";
    public static final String LIKE = "10";
    public static final String NONE = "00";

    /**
     * This is its own "data" field, separate from ApiResponse's payload keys. Any other string
     * makes all three checks false.
     */
    @Override
    public String getData() {
        return data;
    }

    public boolean isLike() {
        return LIKE.equals(getData());
    }

    public boolean isUnlike() {
        return UNLIKE.equals(getData());
    }

    public boolean shouldLike() {
        return NONE.equals(getData());
    }
}
