/*
 * One row of a multi-type list that holds either a SearchedVideo or a Member. The constructor used
 * decides getItemType, so the adapter can choose a layout per row.
 */
package com.valvorix.video.model.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoSharer implements MultiItemEntity{
    public static final int VIEW_TYPE_MEMBER = 1;
    public static final int VIEW_TYPE_DATA = 2;
    public static final int VIEW_TYPE_TOP = 3;
    private SearchedVideo mVideo;
    private Member mMember;
    private int mItemType;

    /**
     * The member stays null; isTop chooses the top layout over the data layout.
     */
    public VideoSharer(SearchedVideo video, boolean isTop) {
        mVideo = video;
        if (isTop){
            mItemType = VIEW_TYPE_TOP;
        }else{
            mItemType = VIEW_TYPE_DATA;
        }
    }

    /**
     * The video stays null for member rows.
     */
    public VideoSharer(Member member) {
        mMember = member;
        mItemType = VIEW_TYPE_MEMBER;
    }

    public SearchedVideo getVideo() {
        return mVideo;
    }

    public Member getMember() {
        return mMember;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
