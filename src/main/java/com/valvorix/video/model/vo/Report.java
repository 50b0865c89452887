package com.valvorix.video.model.vo;

/**
 * A report on a video: the video's code, the reason number and an optional text.
 */
public class Report {
    private String code;
    private int reason;
    private String content;

    public Report(String code, int reason, String content) {
        this.code = code;
        this.reason = reason;
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public int getReason() {
        return reason;
    }

    public String getContent() {
        return content;
    }
}
