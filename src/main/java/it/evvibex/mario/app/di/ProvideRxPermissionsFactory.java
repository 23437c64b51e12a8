package it.evvibex.mario.app.di;

import android.content.Context;

import javax.inject.Provider;

public final class ProvideRxPermissionsFactory implements a.a.b_2<com.tbruyelle.rxpermissions.c_2> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ProvideRxPermissionsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.tbruyelle.rxpermissions.c_2 get() {
    return provideRxPermissions();
  }

  /**
   * Passes the application context from the provider to the module on each call; the module
   * obtains the instance through c_2.a rather than a constructor.
   */
  public com.tbruyelle.rxpermissions.c_2 provideRxPermissions() {
    return a.a.c_2.a(module.provideRxPermissions(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideRxPermissionsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ProvideRxPermissionsFactory(module, contextProvider);
  }
}
