/*
 * Turns NetworkModule.provideRetrofit into a Provider: it passes in the client from the
 * OkHttpClient provider and rejects a null result. The module reads the mario.backend.url system
 * property on each call, so with DoubleCheck the base URL is fixed when the component's first
 * Retrofit is built.
 */
package it.evvibex.mario.app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ProvideRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public Retrofit provideRetrofit() {
    return dagger.internal.Preconditions.checkNotNull(module.provideRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}
