package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostPresenterModule;
import com.valvorix.video.uimodule.topics.PostDetailsPresenter;

import dagger.Component;

/**
 * PostDetailsPresenter's dependencies come from PostPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = PostPresenterModule.class)
public interface TopicDetailViewComponent {
    PostDetailsPresenter getPresenter();
}
