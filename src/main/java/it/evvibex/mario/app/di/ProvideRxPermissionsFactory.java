package it.evvibex.mario.app.di;

import android.content.Context;

import javax.inject.Provider;

public final class ProvideRxPermissionsFactory implements dagger.internal.Factory<com.tbruyelle.rxpermissions.RxPermissions> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ProvideRxPermissionsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.tbruyelle.rxpermissions.RxPermissions get() {
    return provideRxPermissions();
  }

  /**
   * Passes the application context from the provider to the module on each call; the module
   * obtains the instance through RxPermissions.getInstance rather than a constructor.
   */
  public com.tbruyelle.rxpermissions.RxPermissions provideRxPermissions() {
    return dagger.internal.Preconditions.checkNotNull(module.provideRxPermissions(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideRxPermissionsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideRxPermissionsFactory(module, contextProvider);
  }
}
