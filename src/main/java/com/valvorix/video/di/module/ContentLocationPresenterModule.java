/*
 * Dagger module that supplies the ContentLocationContract.View given to its constructor, so
 * injection of that view always yields the object the module was built with.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.regions.ContentLocationContract;

import dagger.Provides;

@dagger.Module
public class ContentLocationPresenterModule {

    private final ContentLocationContract.View mView;

    public ContentLocationPresenterModule(ContentLocationContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ContentLocationContract.View provideView() {
        return mView;
    }
}
