/*
 * Dagger factory exposing ApplicationModule.provideCollectionLocalDataSource as a
 * Factory<CollectionDataSource>; get runs the module method each time and refuses a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCollectionLocalDataSourceFactory implements Factory<CollectionDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCollectionLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CollectionDataSource get() {  
    // Nothing is cached here, so each get returns a new CollectionLocalDataSource. A null from the
    // module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideCollectionLocalDataSource(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the module must be non-null, or the first get fails.
   */
  public static Factory<CollectionDataSource> create(ApplicationModule module) {    
    return new ApplicationModule_ProvideCollectionLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideCollectionLocalDataSource()}. */
  public static CollectionDataSource proxyProvideCollectionLocalDataSource(ApplicationModule instance) {    
    return instance.provideCollectionLocalDataSource();
  }
}
