/*
 * Creates the LoginActivity.LoginNavigator from the login activity and AppPreferences, pulling
 * each from its provider at creation time. LoginComponentImpl wraps this factory in a caching
 * provider, so one navigator serves the whole component.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.AppPreferences;

import javax.inject.Provider;

public final class LoginPresenterFactory
    implements dagger.internal.Factory<LoginActivity.LoginNavigator> {
  private final Provider<LoginActivity> activityProvider;

  private final Provider<AppPreferences> sessionProvider;

  @Override
  public LoginActivity.LoginNavigator get() {
    return createPresenter();
  }

  public LoginPresenterFactory(
      Provider<LoginActivity> activityProvider, Provider<AppPreferences> sessionProvider) {
    this.activityProvider = activityProvider;
    this.sessionProvider = sessionProvider;
  }

  public LoginActivity.LoginNavigator createPresenter() {
    // Each call builds a new navigator and queries both providers again; caching is left to the
    // caller.
    return new LoginActivity.LoginNavigator(activityProvider.get(), sessionProvider.get());
  }

  public static LoginPresenterFactory create(
      Provider<LoginActivity> activityProvider, Provider<AppPreferences> sessionProvider) {
    return new LoginPresenterFactory(activityProvider, sessionProvider);
  }
}
