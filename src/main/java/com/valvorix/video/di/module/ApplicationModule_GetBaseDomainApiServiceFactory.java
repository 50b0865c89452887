/*
 * Dagger factory that turns ApplicationModule.getBaseDomainApiService into a Factory<ApiService>:
 * each get takes a Gson from gsonProvider, calls the module, and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.google.gson.Gson;
import com.valvorix.video.model.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_GetBaseDomainApiServiceFactory implements Factory<ApiService> {
    private final ApplicationModule module;
    private final Provider<Gson> gsonProvider;

    public ApplicationModule_GetBaseDomainApiServiceFactory(ApplicationModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ApiService get() {
        // Asks gsonProvider again on every call, so each get builds a new client and service; a
        // null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.getBaseDomainApiService(gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiService> create(ApplicationModule module, Provider<Gson> gsonProvider) {
        return new ApplicationModule_GetBaseDomainApiServiceFactory(module, gsonProvider);
    }
}
