/*
 * Feeds the context from its provider into AppModule.provideAppPreferences on every get() and
 * throws NullPointerException with a fixed message if the module returns null.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import it.evvibex.mario.layer.AppPreferences;

import javax.inject.Provider;

public final class ProvideAppPreferencesFactory implements dagger.internal.Factory<AppPreferences> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ProvideAppPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return provideAppPreferences();
  }

  public AppPreferences provideAppPreferences() {
    // Without the DoubleCheck wrapper in DaggerAppComponent, each call would construct a new
    // AppPreferences, since the module method uses new.
    return dagger.internal.Preconditions.checkNotNull(module.provideAppPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideAppPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideAppPreferencesFactory(module, contextProvider);
  }
}
