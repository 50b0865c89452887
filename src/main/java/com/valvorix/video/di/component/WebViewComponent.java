package com.valvorix.video.di.component;

import com.valvorix.video.di.module.WebViewPresenterModule;
import com.valvorix.video.uimodule.webview.WebViewPresenter;

import dagger.Component;

/**
 * WebViewPresenter's dependencies come from WebViewPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = WebViewPresenterModule.class)
public interface WebViewComponent {
    WebViewPresenter getPresenter();
}
