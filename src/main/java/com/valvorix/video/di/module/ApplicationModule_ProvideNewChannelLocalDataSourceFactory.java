/*
 * Dagger factory exposing ApplicationModule.provideNewChannelLocalDataSource as a
 * Factory<NewChannelContentDataSource>; get runs the module method each time and refuses a null
 * result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.NewChannelContentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNewChannelLocalDataSourceFactory implements Factory<NewChannelContentDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNewChannelLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NewChannelContentDataSource get() {  
    // Nothing is cached here, so each get returns a new NewChannelsLocalDataSource. A null from
    // the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideNewChannelLocalDataSource(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the module must be non-null, or the first get fails.
   */
  public static Factory<NewChannelContentDataSource> create(ApplicationModule module) {    
    return new ApplicationModule_ProvideNewChannelLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideNewChannelLocalDataSource()}. */
  public static NewChannelContentDataSource proxyProvideNewChannelLocalDataSource(ApplicationModule instance) {    
    return instance.provideNewChannelLocalDataSource();
  }
}
