package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.taglist.TagListVideoContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

/**
 * Holds the view passed at construction; every request through this module returns that same
 * instance.
 */
@Module
public class TagListVideoPresenterModule {

    private final TagListVideoContract.View mView;

    /**
     * In order to indicate dagger 2 obtain parameter from constructor,
     * we should the @Inject annotation before constructor and obviously provide the parameter
     * to this module.
     */
    @Inject
    public TagListVideoPresenterModule(TagListVideoContract.View view) {
        mView = view;
    }

    /**
     * A null view passes through here and fails only later, in the factory's non-null check.
     */
    @Provides
    TagListVideoContract.View provideUpdateInfoView() {
        return mView;
    }

}
