/*
 * Assigns the editor's injected fields directly; TemplatesComponent calls these with values from
 * its providers.
 */
package it.evvibex.mario.view.templates;

import it.evvibex.mario.net.MarioApi;

public final class TemplateEditorFragmentInjector {
  /**
   * The value is cast, so any non-null object other than a TitleSetter throws ClassCastException.
   */
  public static void injectTitleSetter(TemplateEditorFragment instance, Object titleSetter) {
    instance.titleSetter = (TemplatesActivity.TitleSetter) titleSetter;
  }

  public static void injectNavigator(TemplateEditorFragment instance, Object navigator) {
    instance.navigator = (TemplatesActivity.Navigator) navigator;
  }

  public static void injectApi(TemplateEditorFragment instance, MarioApi api) {
    instance.api = api;
  }
}
