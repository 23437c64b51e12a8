/*
 * Creates RequestsPresenter instances for dependency injection. get() builds a fresh presenter on
 * each call and fills its five fields through RequestsPresenterInjector. Each dependency is taken
 * from its provider at creation time.
 */
package it.evvibex.mario.view.worker;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class RequestsPresenterFactory implements Factory<RequestsPresenter> {
  /**
   * Providers are only read inside createPresenter; the constructor just keeps them.
   */
  private Provider<MarioApi> apiProvider;

  private Provider<AppPreferences> settingsProvider;

  private Provider<RxPermissions> permissionsProvider;

  private Provider<ReactiveLocationProvider> locationProviderSource;

  private Provider<RequestsHolder> paginationProvider;

  public RequestsPresenterFactory(Provider<MarioApi> apiProvider, Provider<AppPreferences> settingsProvider,
      Provider<RxPermissions> permissionsProvider, Provider<ReactiveLocationProvider> locationProviderSource,
      Provider<RequestsHolder> paginationProvider) {
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
    this.permissionsProvider = permissionsProvider;
    this.locationProviderSource = locationProviderSource;
    this.paginationProvider = paginationProvider;
  }

  @Override
  public RequestsPresenter get() {
    return createPresenter();
  }

  public RequestsPresenter createPresenter() {
    // The constructor leaves all injected fields null, so the presenter cannot load anything until
    // the five inject calls below have run.
    RequestsPresenter p = new RequestsPresenter();
    RequestsPresenterInjector.injectApi(p, apiProvider.get());
    RequestsPresenterInjector.injectSettings(p, settingsProvider.get());
    RequestsPresenterInjector.injectPermissions(p, permissionsProvider.get());
    RequestsPresenterInjector.injectLocationProvider(p, locationProviderSource.get());
    RequestsPresenterInjector.injectPagination(p, paginationProvider.get());
    return p;
  }

  /**
   * Returns a presenter with no dependencies set; its api, settings and other fields stay null
   * until they are filled separately.
   */
  public static RequestsPresenter newPresenterInstance() {
    return new RequestsPresenter();
  }
}
