/*
 * Wraps one list row that is a title, a video or a row of buttons, with the type constant passed
 * to one of three constructors. Only the type and the video can be read back through getters, and
 * a title or button row returns null from getVideo.
 */
package com.valvorix.video.model.vo;

import java.util.List;

public class ClassifiedVideo {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_BUTTON = 3;

    private int mType;
    private String mTitle;
    private Video mVideo;
    private List<String> mButtons;

    public int getType() {
        return mType;
    }

    public Video getVideo() {
        return mVideo;
    }

    public ClassifiedVideo(int type, String title) {
        mType = type;
        mTitle = title;
    }

    public ClassifiedVideo(int type, Video video) {
        mType = type;
        mVideo = video;
    }

    public ClassifiedVideo(int type, List<String> buttons) {
        mType = type;
        mButtons = buttons;
    }

    public static int getTypeButton() {
        return TYPE_BUTTON;
    }
}
