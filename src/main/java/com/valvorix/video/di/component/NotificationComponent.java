/*
 * Declares a Dagger component supplying NotificationPresenter, built from
 * NotificationPresenterModule bindings and the ApplicationComponent it requires.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NotificationPresenterModule;
import com.valvorix.video.uimodule.notification.NotificationPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = NotificationPresenterModule.class)
public interface NotificationComponent {
    NotificationPresenter getNotificationPresenter();
}
