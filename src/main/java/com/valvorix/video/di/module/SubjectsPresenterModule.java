/*
 * Holds one SubjectsContract.View from construction and provides it to Dagger for that type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subjects.SubjectsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SubjectsPresenterModule {

    private final SubjectsContract.View mView;

    public SubjectsPresenterModule(SubjectsContract.View view) {
        mView = view;
    }

    /**
     * Returns the stored view, identical across calls.
     */
    @Provides
    SubjectsContract.View provideSubjectsView() {
        return mView;
    }
}
