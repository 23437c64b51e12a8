/*
 * Static helpers that fill each injectable field of a RequestsFragment, one method per field.
 * Three of them take Object and cast it to the presenter, navigator or FAB controller type, and
 * throw ClassCastException on any other type. The rest assign typed values directly.
 */
package it.evvibex.mario.view.worker;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class RequestsFragmentInjector {
  public static void injectPresenter(RequestsFragment target, Object presenter) {
    target.presenter = (RequestsPresenter) presenter;
  }

  public static void injectNavigator(RequestsFragment target, Object navigator) {
    target.workerNavigator = (WorkerActivity.WorkerNavigator) navigator;
  }

  public static void injectFabController(RequestsFragment target, Object fabController) {
    target.fabController = (WorkerActivity.FabController) fabController;
  }

  /**
   * The RequestFilterState goes into the filterSettings field.
   */
  public static void injectLocalStore(RequestsFragment target, RequestFilterState filterSettings) {
    target.filterSettings = filterSettings;
  }

  public static void injectSettings(RequestsFragment target, AppPreferences preferences) {
    target.preferences = preferences;
  }

  public static void injectLocationProvider(RequestsFragment target, ReactiveLocationProvider locationProvider) {
    target.locationProvider = locationProvider;
  }

  public static void injectTracker(RequestsFragment target, AnalyticsTracker tracker) {
    target.tracker = tracker;
  }
}
