/*
 * Dagger factory that creates a new LocationPresenter on each get and fills its four injected
 * fields through LocationPresenterMembersInjector, reading each provider once per presenter.
 * Whether those values are shared or new depends on the providers passed to the constructor.
 * newInstance returns a presenter with all four fields still null.
 */
package it.evvibex.mario.view.information;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class LocationPresenterFactory implements Factory<LocationPresenter> {
  private Provider<RxPermissions> rxPermissions;

  private Provider<ReactiveLocationProvider> reactiveLocation;

  private Provider<MarioApi> apiClient;

  private Provider<AppPreferences> settings;

  public LocationPresenterFactory(Provider<RxPermissions> rxPermissions,
      Provider<ReactiveLocationProvider> reactiveLocation, Provider<MarioApi> apiClient,
      Provider<AppPreferences> settings) {
    this.rxPermissions = rxPermissions;
    this.reactiveLocation = reactiveLocation;
    this.apiClient = apiClient;
    this.settings = settings;
  }

  @Override
  public LocationPresenter get() {
    // The constructor does nothing, so the presenter has no view, map or mode yet. attachView and
    // init still have to follow.
    LocationPresenter instance = new LocationPresenter();
    LocationPresenterMembersInjector.setRxPermissions(instance, rxPermissions.get());
    LocationPresenterMembersInjector.setReactiveLocation(instance, reactiveLocation.get());
    LocationPresenterMembersInjector.setApiClient(instance, apiClient.get());
    LocationPresenterMembersInjector.setSettings(instance, settings.get());
    return instance;
  }

  public static LocationPresenter newInstance() {
    return new LocationPresenter();
  }
}
