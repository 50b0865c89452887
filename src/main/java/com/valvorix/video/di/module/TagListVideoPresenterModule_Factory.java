/*
 * Supplies TagListVideoPresenterModule instances by reading a view from the held provider and
 * wrapping it in a new module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.taglist.TagListVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagListVideoPresenterModule_Factory
    implements Factory<TagListVideoPresenterModule> {
  private final Provider<TagListVideoContract.View> viewProvider;

  public TagListVideoPresenterModule_Factory(Provider<TagListVideoContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public TagListVideoPresenterModule get() {
    // Each call asks the provider again and builds a separate module, so modules are not shared
    // between calls.
    return new TagListVideoPresenterModule(viewProvider.get());
  }

  public static Factory<TagListVideoPresenterModule> create(
      Provider<TagListVideoContract.View> viewProvider) {
    return new TagListVideoPresenterModule_Factory(viewProvider);
  }
}
