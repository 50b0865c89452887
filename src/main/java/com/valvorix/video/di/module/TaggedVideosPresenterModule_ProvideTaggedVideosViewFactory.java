/*
 * Wraps a TaggedVideosPresenterModule as a Factory for its view; create() and the constructor both
 * bind the factory to one module, and every get() reads that module's view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videos.TaggedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory
    implements Factory<TaggedVideosContract.View> {
  private final TaggedVideosPresenterModule module;

  public TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory(
      TaggedVideosPresenterModule module) {
    this.module = module;
  }

  @Override
  public TaggedVideosContract.View get() {
    // A null view makes this throw NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideTaggedVideosView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaggedVideosContract.View> create(TaggedVideosPresenterModule module) {
    return new TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory(module);
  }
}
