/*
 * Assigns the list fragment's injected fields directly; TemplatesComponent calls these with values
 * from its providers.
 */
package it.evvibex.mario.view.templates;

import it.evvibex.mario.net.MarioApi;

public final class TemplatesListFragmentInjector {
  public static void injectTitleSetter(TemplatesListFragment instance, Object titleSetter) {
    instance.titleSetter = (TemplatesActivity.TitleSetter) titleSetter;
  }

  /**
   * The value is cast, so any non-null object other than a Navigator throws ClassCastException.
   */
  public static void injectNavigator(TemplatesListFragment instance, Object navigator) {
    instance.navigator = (TemplatesActivity.Navigator) navigator;
  }

  public static void injectApi(TemplatesListFragment instance, MarioApi api) {
    instance.api = api;
  }
}
