/*
 * Holds a list of Youtube entries read from the "youtube" key. Each entry carries seven text
 * fields, matched to JSON keys by field name.
 */
package com.valvorix.video.model.api.response;

import java.util.List;

public class FoundResponse extends ApiResponse {

    private List<Youtube> youtube;

    public List<Youtube> getYoutube() {
        return youtube;
    }

    /**
     * All seven fields stay strings, time and views included, so callers parse or format them. A
     * missing key leaves its field null.
     */
    public static class Youtube {
        private String code;
        private String image;
        private String time;
        private String title;
        private String url;
        private String user;
        private String views;

        public String getCode() {
            return code;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUser() {
            return user;
        }

        public String getViews() {
            return views;
        }

        @Override
        public String toString() {
            return "Youtube{" +
                    "code='" + code + '\'' +
                    ", image='" + image + '\'' +
                    ", time='" + time + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", user='" + user + '\'' +
                    ", views='" + views + '\'' +
                    '}';
        }
    }
}
