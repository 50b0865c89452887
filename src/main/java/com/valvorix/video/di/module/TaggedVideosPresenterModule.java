/*
 * Holds a TaggedVideosContract.View handed in at construction and offers it for injection through
 * its one @Provides method, returning the same instance each time.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videos.TaggedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TaggedVideosPresenterModule {

    private final TaggedVideosContract.View mView;

    public TaggedVideosPresenterModule(TaggedVideosContract.View view) {
        mView = view;
    }

    @Provides
    public TaggedVideosContract.View provideTaggedVideosView() {
        return mView;
    }

}
