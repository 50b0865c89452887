/*
 * Implements every callback of OnImageClickListener for Video items and HomeVideo sections as an
 * empty method, so a caller can subclass it and override only the taps it handles.
 */
package com.valvorix.video.uimodule.home.Holder;

import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;

public class SimpleOnImageClickListener implements OnImageClickListener<Video,HomeVideo> {
    @Override
    public void onPersonImageClick(Member member) {

    }

    @Override
    public void onPersonTitleClick(Video video) {

    }

    @Override
    public void onMovieImageClick(Video video) {

    }

    @Override
    public void onMoreClick(HomeVideo section) {

    }

    @Override
    public void onChangeClick(HomeVideo section) {

    }
}
