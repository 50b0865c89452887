/*
 * Dagger `Factory` that builds a `VideoDetailsRepository` on each `get()`, taking the two
 * constructor arguments from providers in the constructor's order.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsRepository_Factory implements Factory<VideoDetailsRepository> {
  private final Provider<VideoDetailsDataSource> arg0Provider;

  private final Provider<VideoDetailsDataSource> arg1Provider;

  public VideoDetailsRepository_Factory(
      Provider<VideoDetailsDataSource> arg0Provider,
      Provider<VideoDetailsDataSource> arg1Provider) {  
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public VideoDetailsRepository get() {    
    // A new repository is built on every call; whether the sources are shared depends only on what
    // the providers return.
    return new VideoDetailsRepository(arg0Provider.get(), arg1Provider.get());  }

  /**
   * Static entry point that simply wraps the two providers in a new factory.
   */
  public static Factory<VideoDetailsRepository> create(
      Provider<VideoDetailsDataSource> arg0Provider,
      Provider<VideoDetailsDataSource> arg1Provider) {  
    return new VideoDetailsRepository_Factory(arg0Provider, arg1Provider);
  }
}
