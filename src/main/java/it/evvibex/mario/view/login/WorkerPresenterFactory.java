/*
 * Builds RegistrationPresenter instances, either with all four services taken from providers or
 * bare for the caller to fill. LoginComponentImpl.workerPresenter() uses the bare
 * newWorkerPresenter() and then sets the fields from AppComponent.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

public final class WorkerPresenterFactory
    implements dagger.internal.Factory<RegistrationPresenter> {
  private Provider<MarioApi> apiService;

  private Provider<AppPreferences> sessionManager;

  private Provider<com.tbruyelle.rxpermissions.RxPermissions> permissionsClient;

  private Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> locationClient;

  public WorkerPresenterFactory(Provider<MarioApi> apiService, Provider<AppPreferences> sessionManager,
      Provider<com.tbruyelle.rxpermissions.RxPermissions> permissionsClient,
      Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> locationClient) {
    this.apiService = apiService;
    this.sessionManager = sessionManager;
    this.permissionsClient = permissionsClient;
    this.locationClient = locationClient;
  }

  @Override
  public RegistrationPresenter get() {
    return createWorkerPresenter();
  }

  /**
   * Constructs the presenter, then calls each provider once and assigns through
   * WorkerPresenter_MembersInjector. The session provider's value lands in the presenter's
   * sessionStore field.
   */
  public RegistrationPresenter createWorkerPresenter() {
    RegistrationPresenter instance = new RegistrationPresenter();
    WorkerPresenter_MembersInjector.setApiService(instance, apiService.get());
    WorkerPresenter_MembersInjector.setSessionManager(instance, sessionManager.get());
    WorkerPresenter_MembersInjector.setPermissions(instance, permissionsClient.get());
    WorkerPresenter_MembersInjector.setLocationProvider(instance, locationClient.get());
    return instance;
  }

  /**
   * Leaves every injected field null, so the presenter cannot be used until its fields are set.
   */
  public static RegistrationPresenter newWorkerPresenter() {
    return new RegistrationPresenter();
  }
}
