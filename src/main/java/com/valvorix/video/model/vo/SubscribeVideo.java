/*
 * Wraps one row of a subscription feed. The row is either a video with its member, built by the
 * two-argument constructor, or an ad slot, built with the ad flag and later given a NativeAdVo.
 * getItemType2 gives 3 only when the flag is 1 and an ad is attached, and 4 otherwise.
 */
package com.valvorix.video.model.vo;

public class SubscribeVideo {

    public static final int ITEM_BAIDU = 3;
    public static final int ITEM_VIDEO = 4;
    private Video mVideo;
    private Member mUser;

    /**
     * 1 means is baidu ad
     */
    private int isBaiduAd;

    public boolean isBaiduAd() {
        return isBaiduAd == 1;
    }

    /**
     * Leaves the video and user null, so a row built this way carries only the ad flag and any
     * native ad set later.
     */
    public SubscribeVideo(int isBaiduAd) {
        this.isBaiduAd = isBaiduAd;
    }

    private NativeAdVo mNativeAd;

    public void setNativeAd(NativeAdVo nativeAdVo) {
        mNativeAd = nativeAdVo;
    }

    public NativeAdVo getNativeAd() {
        return mNativeAd;
    }

    public boolean hasNativeAd() {
        return isBaiduAd() && getNativeAd() != null;
    }

    /**
     * Leaves the ad flag at 0, so such a row always reports ITEM_VIDEO.
     */
    public SubscribeVideo(Video video, Member user) {
        mVideo = video;
        mUser = user;
    }

    public int getItemType2() {
        return hasNativeAd() ? ITEM_BAIDU : ITEM_VIDEO;
    }

    public Video getVideo() {
        return mVideo;
    }

    public Member getUser() {
        return mUser;
    }

    @Override
    public String toString() {
        return "SubscribeVideo{" +
                "mVideo=" + mVideo +
                ", mUser=" + mUser +
                '}';
    }
}
