/*
 * Pairs an ad type code with an ad unit id, and also keeps network name constants and two shared,
 * mutable static lists of network names. The static block puts only the altamob name into
 * AD_NAMES, while AD_NAMES_KUBO starts empty; any code can add to either list at runtime, and
 * every caller sees those additions.
 */
package com.valvorix.video.model.vo;

import java.util.ArrayList;
import java.util.List;

public class AdModel {

    public static final String NAME_FLURRY = "yahoo";
    public static final String NAME_BAIDU = "baidu";
    public static final String NAME_ADMOB = "admob";
    public static final String NAME_ALTAMOB = "altamob";
    public static final String NAME_TAPJOY = "tapjoy";
    public static final String NAME_MINTEGRAL = "mintegral";

    public static final int TYPE_BLOCK = 50;
    public static final int TYPE_PLAYER = 51;
    public static final int TYPE_BIG = 52;


    public int adType;
    public String adId;

    public static final List<String> AD_NAMES = new ArrayList<>();
    public static final List<String> AD_NAMES_KUBO = new ArrayList<>();

    static {
        AD_NAMES.add(NAME_ALTAMOB);
    }


    public AdModel(int adType, String adId) {
        this.adType = adType;
        this.adId = adId;
    }
}
