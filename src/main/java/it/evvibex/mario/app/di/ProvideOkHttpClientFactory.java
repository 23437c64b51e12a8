/*
 * Builds the OkHttpClient by handing the context, TLS socket factory and toaster from their
 * providers to NetworkModule.provideOkHttpClient; a null result raises NullPointerException.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.net.TlsSocketFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<TlsSocketFactory> tlsSocketFactoryProvider;
  private final Provider<Toaster> toasterProvider;

  public ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<TlsSocketFactory> tlsSocketFactoryProvider,
      Provider<Toaster> toasterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tlsSocketFactoryProvider = tlsSocketFactoryProvider;
    this.toasterProvider = toasterProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClient provideOkHttpClient() {
    // The retry interceptor captures the context and toaster, so the instances supplied here stay
    // in use for every request this client makes. The TLS factory is resolved even on API 21 and
    // above, where the module does not use it.
    return dagger.internal.Preconditions.checkNotNull(module.provideOkHttpClient(
        contextProvider.get(), 
        tlsSocketFactoryProvider.get(), 
        toasterProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<TlsSocketFactory> tlsSocketFactoryProvider,
      Provider<Toaster> toasterProvider) {
    return new ProvideOkHttpClientFactory(module, contextProvider, tlsSocketFactoryProvider, toasterProvider);
  }
}
