package com.valvorix.video.uimodule.home.Holder;

import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;

/**
 * Every callback does nothing, so callers can extend this and override only the clicks they
 * handle.
 */
public class SimpleOnImageClickListener implements OnImageClickListener<Video,HomeVideo> {
    @Override
    public void onPersonImageClick(Member member) {

    }

    @Override
    public void onPersonTitleClick(Video isMuch) {

    }

    @Override
    public void onMovieImageClick(Video isMuch) {

    }

    @Override
    public void onMoreClick(HomeVideo isMuch) {

    }

    @Override
    public void onChangeClick(HomeVideo isMuch) {

    }
}
