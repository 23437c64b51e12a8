/*
 * Builds LoginPresenter instances, either fully populated from four providers or bare.
 * LoginComponentImpl.loginPresenter() takes the bare static path and then sets the fields itself
 * from AppComponent.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements dagger.internal.Factory<LoginPresenter> {
  private Provider<MarioApi> apiService;

  private Provider<AppPreferences> sessionManager;

  private Provider<com.tbruyelle.rxpermissions.RxPermissions> permissions;

  private Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> locationClient;

  public LoginPresenter_Factory(
      Provider<MarioApi> apiService,
      Provider<AppPreferences> sessionManager,
      Provider<com.tbruyelle.rxpermissions.RxPermissions> permissions,
      Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> locationClient) {
    this.apiService = apiService;
    this.sessionManager = sessionManager;
    this.permissions = permissions;
    this.locationClient = locationClient;
  }

  @Override
  public LoginPresenter get() {
    return createPresenter();
  }

  /**
   * Constructs the presenter, then sets the four fields in order. Each provider's get() is called
   * once per presenter, so a non-caching provider yields fresh services every time.
   */
  public LoginPresenter createPresenter() {
    LoginPresenter instance = new LoginPresenter();
    LoginPresenter_MembersInjector.setApiService(instance, apiService.get());
    LoginPresenter_MembersInjector.setSessionManager(instance, sessionManager.get());
    LoginPresenter_MembersInjector.setPermissions(instance, permissions.get());
    LoginPresenter_MembersInjector.setLocationClient(instance, locationClient.get());
    return instance;
  }

  /**
   * Returns a presenter with every injected field null. The caller must set them, as
   * LoginComponentImpl does, before any handler runs.
   */
  public static LoginPresenter newLoginPresenter() {
    return new LoginPresenter();
  }
}
