package it.evvibex.mario.app.di;

import android.content.Context;

import javax.inject.Provider;

public final class ProvideReactiveLocationFactory implements a.a.b_2<pl.charmas.android.reactivelocation.a_2> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ProvideReactiveLocationFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public pl.charmas.android.reactivelocation.a_2 get() {
    return provideReactiveLocation();
  }

  /**
   * Fetches the application context from the provider, then has the module construct a new
   * instance; each call constructs again, so reuse depends on the wrapping in DaggerAppComponent.
   */
  public pl.charmas.android.reactivelocation.a_2 provideReactiveLocation() {
    return a.a.c_2.a(module.provideReactiveLocation(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideReactiveLocationFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideReactiveLocationFactory(module, contextProvider);
  }
}
