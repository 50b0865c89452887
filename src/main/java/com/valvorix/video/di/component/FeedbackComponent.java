/*
 * Declares a Dagger component providing FeedbackPresenter from FeedbackPresenterModule bindings
 * plus the ApplicationComponent it depends on.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FeedbackPresenterModule;
import com.valvorix.video.uimodule.feedback.FeedbackPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = FeedbackPresenterModule.class)
public interface FeedbackComponent {
    FeedbackPresenter getFeedbackPresenter();
}
