package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

/**
 * Holds the view passed at construction; every request through this module returns that same
 * instance.
 */
@Module
public class VideoClipsInfoPresenterModule {

    private final VideoClipsInfoContract.View mView;

    /**
     * In order to indicate dagger 2 obtain parameter from constructor,
     * we should the @Inject annotation before constructor and obviously provide the parameter
     * to this module.
     */
    @Inject
    public VideoClipsInfoPresenterModule(VideoClipsInfoContract.View view) {
        mView = view;
    }

    /**
     * A null view passes through here and fails only later, in the factory's non-null check.
     */
    @Provides
    VideoClipsInfoContract.View provideUpdateInfoView() {
        return mView;
    }

}
