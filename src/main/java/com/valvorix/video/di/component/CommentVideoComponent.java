/*
 * Dagger component that yields a CommentVideoPresenter, built from CommentVideoPresenterModule
 * plus dependencies exported by ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentVideoPresenterModule;
import com.valvorix.video.uimodule.shortvideocomment.CommentVideoPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
        modules = CommentVideoPresenterModule.class)
public interface CommentVideoComponent {

    CommentVideoPresenter getCommentVideoPresenter();
}
