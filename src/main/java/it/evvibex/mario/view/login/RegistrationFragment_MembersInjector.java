/*
 * Assigns Picasso and the navigator directly into RegistrationFragment's fields.
 */
package it.evvibex.mario.view.login;

import com.squareup.picasso.Picasso;

public final class RegistrationFragment_MembersInjector {
  public static void setPicasso(RegistrationFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Casts the Object argument, throwing ClassCastException for any other type.
   */
  public static void setNavigator(RegistrationFragment instance, Object navigator) {
    instance.navigator = (LoginActivity.LoginNavigator) navigator;
  }
}
