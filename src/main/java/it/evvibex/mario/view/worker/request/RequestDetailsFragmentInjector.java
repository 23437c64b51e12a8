/*
 * Member injection for RequestDetailsFragment: each static method writes one dependency into a
 * package-private field of the fragment, which is why it lives in the same package. The methods
 * must run before the fragment reads those fields. Several parameter names differ from the fields
 * they fill: the request handler goes to navigationHost, the toolbar controller to titleHost, the
 * session manager to userData, the user repository (a MarioApi) to requestService and the tracker
 * to analytics.
 */
package it.evvibex.mario.view.worker.request;

import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.net.MarioApi;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * Assigns straight into the fragment's fields. The Object parameters are cast, so a wrong type
 * fails with ClassCastException.
 */
public final class RequestDetailsFragmentInjector {
  public static void injectToolbarController(RequestDetailsFragment instance,
      Object toolbarController) {
    instance.titleHost = (RequestActivity.ToolbarController) toolbarController;
  }

  public static void injectRequestHandler(RequestDetailsFragment instance, Object requestHandler) {
    instance.navigationHost = (RequestActivity.FlowNavigator) requestHandler;
  }

  public static void injectSessionManager(RequestDetailsFragment instance,
      AppPreferences sessionManager) {
    instance.userData = sessionManager;
  }

  public static void injectRequestStore(RequestDetailsFragment instance,
      RequestsHolder requestStore) {
    instance.requestStore = requestStore;
  }

  public static void injectImageLoader(RequestDetailsFragment instance, Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserRepository(RequestDetailsFragment instance,
      MarioApi userRepository) {
    instance.requestService = userRepository;
  }

  /**
   * A null argument is stored as it is, since no method here checks its value.
   */
  public static void injectPermissions(RequestDetailsFragment instance,
      RxPermissions permissions) {
    instance.permissions = permissions;
  }

  public static void injectLocationProvider(RequestDetailsFragment instance,
      ReactiveLocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectTracker(RequestDetailsFragment instance, AnalyticsTracker tracker) {
    instance.analytics = tracker;
  }
}
