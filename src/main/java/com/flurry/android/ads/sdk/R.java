package com.flurry.android.ads.sdk;

public final class R {
    private R() {

    }

    public static final class anim {
        private anim() {

        }

        public static final int tile_ad_slide_in_anim = 0x7f010024;
        public static final int tile_ad_slide_out_anim = 0x7f010025;
    }

    public static final class integer {
        private integer() {

        }

        public static final int tile_ad_activity_animation_time = 0x7f0b0014;
    }
}
