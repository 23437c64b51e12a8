/*
 * Wraps AppModule.provideReactiveLocation as a Provider. Each get() reads the application context
 * from its provider, lets the module construct a new ReactiveLocationProvider from it, and throws
 * NullPointerException if the module returns null. Reuse across callers comes only from the
 * DoubleCheck wrapping in DaggerAppComponent.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import javax.inject.Provider;

public final class ProvideReactiveLocationFactory implements dagger.internal.Factory<pl.charmas.android.reactivelocation.ReactiveLocationProvider> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ProvideReactiveLocationFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public pl.charmas.android.reactivelocation.ReactiveLocationProvider get() {
    return provideReactiveLocation();
  }

  public pl.charmas.android.reactivelocation.ReactiveLocationProvider provideReactiveLocation() {
    return dagger.internal.Preconditions.checkNotNull(module.provideReactiveLocation(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideReactiveLocationFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideReactiveLocationFactory(module, contextProvider);
  }
}
