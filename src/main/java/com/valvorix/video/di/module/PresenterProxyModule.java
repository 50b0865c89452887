/*
 * Dagger module that returns the CommonView given at construction from providesUserView, holding
 * it in a final field for as long as the module lives.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.Module;
import dagger.Provides;

/**
 * Describe : 没有使用弱引用，这里存在内存泄漏的风险
 */
@Module
public class PresenterProxyModule {
    private final CommonView mView;

    public PresenterProxyModule(CommonView mView) {
        this.mView = mView;
    }

    @Provides
    CommonView providesUserView() {
        return mView;
    }
}
