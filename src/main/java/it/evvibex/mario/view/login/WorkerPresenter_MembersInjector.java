/*
 * Static setters for RegistrationPresenter's injected fields. WorkerPresenterFactory and
 * LoginComponentImpl share them, so both fill presenters the same way.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class WorkerPresenter_MembersInjector {
  public static void setApiService(RegistrationPresenter instance, MarioApi apiService) {
    instance.apiService = apiService;
  }

  /**
   * The AppPreferences argument is stored in the field named sessionStore.
   */
  public static void setSessionManager(RegistrationPresenter instance,
      AppPreferences sessionManager) {
    instance.sessionStore = sessionManager;
  }

  public static void setPermissions(RegistrationPresenter instance,
      com.tbruyelle.rxpermissions.RxPermissions permissions) {
    instance.permissions = permissions;
  }

  public static void setLocationProvider(RegistrationPresenter instance,
      pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}
