/*
 * Exposes the view held by a TagListVideoPresenterModule as a Factory: get() reads it through
 * provideUpdateInfoView() and rejects null, while the static proxy reads it without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.taglist.TagListVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagListVideoPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<TagListVideoContract.View> {
  private final TagListVideoPresenterModule module;

  public TagListVideoPresenterModule_ProvideUpdateInfoViewFactory(
      TagListVideoPresenterModule module) {
    this.module = module;
  }

  @Override
  public TagListVideoContract.View get() {
    // A null from the module, such as one built with a null view, raises a NullPointerException
    // carrying this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TagListVideoContract.View> create(TagListVideoPresenterModule module) {
    return new TagListVideoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link TagListVideoPresenterModule#provideUpdateInfoView()}. */
  public static TagListVideoContract.View proxyProvideUpdateInfoView(
      TagListVideoPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
