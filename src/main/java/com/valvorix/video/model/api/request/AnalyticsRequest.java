/*
 * Plain holders for three analytics payloads, Start, Switch and End. Each carries token, code and
 * ticket plus one or two values of its own, in public fields that the constructor sets once.
 */
package com.valvorix.video.model.api.request;

public class AnalyticsRequest {

    //token、code、ticket、newrate
    public static class Switch {
        public String code;
        public String token;
        public String ticket;
        public String newrate;

        /**
         * Arguments are bound by name, so calls pass token before code even though the fields
         * declare code first. All three constructors take token, code and ticket as their first
         * three arguments.
         */
        public Switch(String token,String code, String ticket, String newrate) {
            this.code = code;
            this.token = token;
            this.ticket = ticket;
            this.newrate = newrate;

        }
    }

    //token、code、ticket、dur
    public static class End {
        public String token;
        public String code;
        public String ticket;
        public String dur;

        public End(String token,String code, String ticket, String dur) {
            this.token = token;
            this.code = code;
            this.ticket = ticket;
            this.dur = dur;
        }
    }

    public static class Start {
        public String token;
        public String code;
        public String ticket;
        public String bitrate;
        public String rcode;

        public Start(String token, String code, String ticket,
                     String bitrate, String rcode) {
            this.token = token;
            this.code = code;
            this.ticket = ticket;
            this.bitrate = bitrate;
            this.rcode = rcode;
        }
    }

}
