package it.evvibex.mario.view.login;

import it.evvibex.mario.layer.Toaster;

public final class LoginFragment_MembersInjector {
  /**
   * The Toaster is stored in the field named userRepository.
   */
  public static void setAuthSession(LoginFragment instance, Toaster userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Casts to LoginNavigator, so any other type throws ClassCastException.
   */
  public static void setPresenter(LoginFragment instance, Object navigator) {
    instance.navigator = (LoginActivity.LoginNavigator) navigator;
  }
}
