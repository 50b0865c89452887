/*
 * Dagger component whose only method returns PostSummariesPresenter; the builder of
 * DaggerTopicsViewComponent accepts a PostSummariesPresenterModule and an ApplicationComponent
 * before build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostSummariesPresenterModule;
import com.valvorix.video.uimodule.topics.PostSummariesPresenter;

import dagger.Component;

/**
 * PostSummariesPresenter's dependencies come from PostSummariesPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = PostSummariesPresenterModule.class)
public interface TopicsViewComponent {
    PostSummariesPresenter getPresenter();
}
