/*
 * Dagger `Factory` that builds a `VideosRepository` on each `get()`. It reads one value from each
 * of its three providers and passes them in the constructor's order: remote source, context, then
 * local store.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosRepository_Factory implements Factory<VideosRepository> {
  private final Provider<VideosDataSource> vrdsProvider;

  /**
   * Context that the repository uses only for its connectivity check.
   */
  private final Provider<Context> contextProvider;

  /**
   * Local store used for cached playlist reads and saves.
   */
  private final Provider<VideosLocalDataSource> localDSProvider;

  public VideosRepository_Factory(
      Provider<VideosDataSource> vrdsProvider,
      Provider<Context> contextProvider,
      Provider<VideosLocalDataSource> localDSProvider) {  
    this.vrdsProvider = vrdsProvider;
    this.contextProvider = contextProvider;
    this.localDSProvider = localDSProvider;
  }

  @Override
  public VideosRepository get() {    
    // Builds a new repository on every call; the providers decide whether the context and sources
    // are shared between instances.
    return new VideosRepository(vrdsProvider.get(), contextProvider.get(), localDSProvider.get());  }

  /**
   * Static entry point that wraps the three providers in a new factory without reading them.
   */
  public static Factory<VideosRepository> create(
      Provider<VideosDataSource> vrdsProvider,
      Provider<Context> contextProvider,
      Provider<VideosLocalDataSource> localDSProvider) {  
    return new VideosRepository_Factory(vrdsProvider, contextProvider, localDSProvider);
  }
}
