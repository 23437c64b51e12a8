/*
 * Assigns the navigator and AppPreferences into WorkerDoneFragment's fields.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.AppPreferences;

public final class WorkerDoneFragment_MembersInjector {
  /**
   * Casts Object to LoginNavigator; any other type throws ClassCastException.
   */
  public static void setNavigator(WorkerDoneFragment instance, Object navigator) {
    instance.navigator = (LoginActivity.LoginNavigator) navigator;
  }

  public static void setSessionManager(WorkerDoneFragment instance,
      AppPreferences sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
