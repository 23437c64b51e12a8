/*
 * Writes injected values straight into LoginFragment's package-visible fields.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.Toaster;

public final class LoginFragment_MembersInjector {
  public static void setToaster(LoginFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  /**
   * Takes Object and casts it, so a value of any other type throws ClassCastException here.
   */
  public static void setNavigator(LoginFragment instance, Object navigator) {
    instance.navigator = (LoginActivity.LoginNavigator) navigator;
  }
}
