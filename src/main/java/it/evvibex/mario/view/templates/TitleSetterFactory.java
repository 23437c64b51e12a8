/*
 * Builds a TitleSetter around the activity from the given provider; TemplatesComponent wraps this
 * factory in DoubleCheck, so one TitleSetter is shared within a component.
 */
package it.evvibex.mario.view.templates;

import javax.inject.Provider;

public final class TitleSetterFactory implements dagger.internal.Factory<TemplatesActivity.TitleSetter> {
  private final Provider<TemplatesActivity> activityProvider;

  public TitleSetterFactory(Provider<TemplatesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public TemplatesActivity.TitleSetter get() {
    return provideTitleSetter();
  }

  /**
   * Makes a new TitleSetter on each call; only the DoubleCheck wrapper makes it a single instance.
   */
  public TemplatesActivity.TitleSetter provideTitleSetter() {
    return new TemplatesActivity.TitleSetter(activityProvider.get());
  }

  public static TitleSetterFactory create(Provider<TemplatesActivity> activityProvider) {
    return new TitleSetterFactory(activityProvider);
  }
}
