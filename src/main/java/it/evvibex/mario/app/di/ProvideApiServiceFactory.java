/*
 * Adapts NetworkModule.provideApiService to a Provider. Each get() asks the Retrofit provider for
 * its instance, passes it to the module and rejects a null result with a NullPointerException.
 * Nothing is cached here; DaggerAppComponent wraps the factory in DoubleCheck so the service is
 * created once.
 */
package it.evvibex.mario.app.di;

import it.evvibex.mario.net.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideApiServiceFactory implements dagger.internal.Factory<ApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ProvideApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService();
  }

  public ApiService provideApiService() {
    return dagger.internal.Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideApiServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ProvideApiServiceFactory(module, retrofitProvider);
  }
}
