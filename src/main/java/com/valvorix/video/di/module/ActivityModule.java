package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.Module;
import dagger.Provides;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
public class ActivityModule {
    /**
     * Returned as-is on every request, so all dependents in this graph share this one view.
     */
    private final CommonView mView;

    public ActivityModule(CommonView view) {
        mView = view;
    }

    /**
     * Expose the view to dependents in the graph.
     */
    @Provides
    CommonView provideView() {
        return mView;
    }
}
