/*
 * Dagger factory exposing ApplicationModule.provideCommentLocalDataSource as a
 * Factory<CommentDataSource>; get runs the module method each time and refuses a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.CommentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCommentLocalDataSourceFactory implements Factory<CommentDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCommentLocalDataSourceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CommentDataSource get() {  
    // Nothing is cached here, so each get returns a new CommentLocalDataSource. A null from the
    // module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideCommentLocalDataSource(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the module must be non-null, or the first get fails.
   */
  public static Factory<CommentDataSource> create(ApplicationModule module) {    
    return new ApplicationModule_ProvideCommentLocalDataSourceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideCommentLocalDataSource()}. */
  public static CommentDataSource proxyProvideCommentLocalDataSource(ApplicationModule instance) {    
    return instance.provideCommentLocalDataSource();
  }
}
