/*
 * Lists members under "member", with paging data under "page".
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Member;

import java.util.List;

public class SharersResponse extends ApiResponse {

    @SerializedName("page")
    private Page mPage;
    @SerializedName(value = "member")
    private List<Member> members;

    public SharersResponse.Page getPage() {
        return mPage;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * Same shape as the top-level Page class, with total read from "total" or "all", but a
     * separate nested type, so getPage returns this one.
     */
    public static class Page {
        @SerializedName(value = "total", alternate = {"all"})
        public String total;
        public String count;

        public Page(String total, String count) {
            this.total = total;
            this.count = count;
        }
    }


}
