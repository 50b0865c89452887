/*
 * Declares a Dagger component that takes its shared objects from ApplicationComponent and combines
 * them with ActivityModule to hand out four presenters; DaggerActivityComponent implements it.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.uimodule.comment.CommentPresenter;
import com.valvorix.video.uimodule.comment.UserCommentsPresenter;
import com.valvorix.video.uimodule.subscribe.DiscoverVideosPresenter;
import com.valvorix.video.uimodule.videodetails.VideoDetailPresenter;

import dagger.Component;

/**
 * A base injector component that depends on {@link ApplicationComponent}.
 * {@link Component#dependencies()}
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ActivityModule.class)
public interface ActivityComponent {

    // Presenters
    VideoDetailPresenter getVideoDetailPresenter();

    /**
     * Its implementation builds this presenter from the module's view plus the comment, video
     * details and user repositories.
     */
    CommentPresenter getDetailCommentPresenter();

    UserCommentsPresenter getUserCommentsPresenter();

    DiscoverVideosPresenter getDiscoverVideosPresenter();

}
