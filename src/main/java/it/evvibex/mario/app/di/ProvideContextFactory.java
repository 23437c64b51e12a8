/*
 * Exposes AppModule.provideContext as a Provider: it returns the application context and throws
 * NullPointerException should the module yield null; nothing is cached.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

public final class ProvideContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return dagger.internal.Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideContextFactory create(AppModule module) {
    return new ProvideContextFactory(module);
  }
}
