/*
 * Static setters that write straight into LocationPresenter's package-private @Inject fields,
 * which they can reach because they share its package. They do no null checks, and a later call
 * overwrites the earlier value.
 */
package it.evvibex.mario.view.information;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public final class LocationPresenterMembersInjector {
  public static void setRxPermissions(LocationPresenter instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void setReactiveLocation(LocationPresenter instance,
      ReactiveLocationProvider reactiveLocation) {
    instance.reactiveLocation = reactiveLocation;
  }

  public static void setApiClient(LocationPresenter instance, MarioApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void setSettings(LocationPresenter instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
