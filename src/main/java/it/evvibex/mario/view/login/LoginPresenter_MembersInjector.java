/*
 * Static setters that assign LoginPresenter's package-visible injected fields one by one. Both
 * LoginComponentImpl and LoginPresenter_Factory use them to fill a presenter after construction.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class LoginPresenter_MembersInjector {
  /**
   * Assigns the value exactly as given; LoginComponentImpl null-checks its values before passing
   * them in.
   */
  public static void setApiService(LoginPresenter instance, MarioApi apiService) {
    instance.apiService = apiService;
  }

  public static void setSessionManager(LoginPresenter instance,
      AppPreferences sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setPermissions(LoginPresenter instance,
      com.tbruyelle.rxpermissions.RxPermissions permissions) {
    instance.permissions = permissions;
  }

  public static void setLocationClient(LoginPresenter instance,
      pl.charmas.android.reactivelocation.ReactiveLocationProvider locationClient) {
    instance.locationClient = locationClient;
  }
}
