/*
 * Static setters that write each injected field of a RequestsPresenter, one per dependency. Each
 * takes the target as Object and casts it, so anything other than a RequestsPresenter throws
 * ClassCastException. RequestsPresenterFactory calls all five on every new presenter.
 */
package it.evvibex.mario.view.worker;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.net.MarioApi;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class RequestsPresenterInjector {
  public static void injectApi(Object instance, MarioApi api) {
    ((RequestsPresenter) instance).api = api;
  }

  public static void injectSettings(Object instance, AppPreferences settings) {
    ((RequestsPresenter) instance).settings = settings;
  }

  public static void injectPermissions(Object instance, RxPermissions permissions) {
    ((RequestsPresenter) instance).permissions = permissions;
  }

  public static void injectLocationProvider(Object instance, ReactiveLocationProvider locationProvider) {
    ((RequestsPresenter) instance).locationProvider = locationProvider;
  }

  public static void injectPagination(Object instance, RequestsHolder pagination) {
    ((RequestsPresenter) instance).pagination = pagination;
  }
}
