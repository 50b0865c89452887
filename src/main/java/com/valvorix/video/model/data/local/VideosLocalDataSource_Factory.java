/*
 * Dagger factory that builds a new VideosLocalDataSource from the provided Context each time get
 * is called.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosLocalDataSource_Factory implements Factory<VideosLocalDataSource> {
  private final Provider<Context> contextProvider;

  public VideosLocalDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideosLocalDataSource get() {
    // Not cached: every call constructs a fresh instance.
    return new VideosLocalDataSource(contextProvider.get());
  }

  public static Factory<VideosLocalDataSource> create(Provider<Context> contextProvider) {
    return new VideosLocalDataSource_Factory(contextProvider);
  }
}
