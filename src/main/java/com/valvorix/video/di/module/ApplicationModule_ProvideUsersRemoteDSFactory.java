/*
 * Provides a UsersDS to Dagger by passing an ApiService from a Provider to
 * ApplicationModule.provideUsersRemoteDS and refusing a null result. The static proxy offers an
 * unchecked direct call to the same module method.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.UsersDS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUsersRemoteDSFactory implements Factory<UsersDS> {
  private final ApplicationModule module;

  /**
   * Held as a Provider so the ApiService is resolved only when get() runs.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideUsersRemoteDSFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UsersDS get() {
    // Each get() fetches the ApiService and calls the module anew, with no caching. A null return
    // fails with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideUsersRemoteDS(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsersDS> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideUsersRemoteDSFactory(module, apiServiceProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideUsersRemoteDS(ApiService)}.
   */
  public static UsersDS proxyProvideUsersRemoteDS(ApplicationModule instance,
                                                  ApiService apiService) {
    // Returns whatever the module produces, without checking for null.
    return instance.provideUsersRemoteDS(apiService);
  }
}
