/*
 * Supplies MarioApi by resolving five providers, passing their values to
 * NetworkModule.provideNetworkManager and rejecting a null result. Each get() resolves every
 * dependency again, and the module constructs a new MarioApi each time. Sharing therefore depends
 * on the DoubleCheck wrapper DaggerAppComponent places around this factory.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.net.ApiService;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

public final class ProvideNetworkManagerFactory implements dagger.internal.Factory<MarioApi> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<Toaster> toasterProvider;
  private final Provider<RequestFilterState> requestFilterStateProvider;

  public ProvideNetworkManagerFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Toaster> toasterProvider,
      Provider<RequestFilterState> requestFilterStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.toasterProvider = toasterProvider;
    this.requestFilterStateProvider = requestFilterStateProvider;
  }

  @Override
  public MarioApi get() {
    return provideNetworkManager();
  }

  public MarioApi provideNetworkManager() {
    // Java evaluates arguments left to right, so the context is fetched first and the API service
    // second. On a fresh component that second call builds Retrofit and the OkHttpClient before
    // preferences, toaster and filter state are requested. An exception from any provider
    // propagates, and no MarioApi is created.
    return dagger.internal.Preconditions.checkNotNull(module.provideNetworkManager(
        contextProvider.get(), 
        apiServiceProvider.get(), 
        appPreferencesProvider.get(), 
        toasterProvider.get(), 
        requestFilterStateProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideNetworkManagerFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Toaster> toasterProvider,
      Provider<RequestFilterState> requestFilterStateProvider) {
    return new ProvideNetworkManagerFactory(module, contextProvider, apiServiceProvider, appPreferencesProvider, toasterProvider, requestFilterStateProvider);
  }
}
