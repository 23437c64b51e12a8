/*
 * Builds a fresh LayerManager on each request from a Context and a MarioApi taken from two
 * injected providers. get simply delegates to createInstance, and create is a static shortcut to
 * the constructor.
 */
package it.evvibex.mario.layer;

import dagger.internal.Factory;

import android.content.Context;

import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<LayerManager> {
  private final Provider<Context> contextProvider;
  private final Provider<MarioApi> clientProvider;

  public ServiceFactory(Provider<Context> contextProvider, Provider<MarioApi> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override public LayerManager get() {
    return createInstance();
  }

  public LayerManager createInstance() {
    // Both providers are asked again on every call, context first, then client; whether those
    // values are shared is up to the providers.
    return new LayerManager(contextProvider.get(), clientProvider.get());
  }

  public static ServiceFactory create(Provider<Context> contextProvider,
      Provider<MarioApi> clientProvider) {
    return new ServiceFactory(contextProvider, clientProvider);
  }
}
