/*
 * Dagger component that yields a CommentListPresenter, wired from CommentListPresenterModule and
 * objects that ApplicationComponent exposes.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentListPresenterModule;
import com.valvorix.video.uimodule.shortvideocomment.CommentListPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
        modules = CommentListPresenterModule.class)
public interface CommentListComponent {

    CommentListPresenter getCommentListPresenter();

}
