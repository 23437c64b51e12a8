/*
 * Builds a Navigator around the activity from the given provider; TemplatesComponent wraps this
 * factory in DoubleCheck, so one Navigator is shared within a component.
 */
package it.evvibex.mario.view.templates;

import javax.inject.Provider;

public final class NavigatorFactory implements dagger.internal.Factory<TemplatesActivity.Navigator> {
  private final Provider<TemplatesActivity> activityProvider;

  public NavigatorFactory(Provider<TemplatesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public TemplatesActivity.Navigator get() {
    return provideNavigator();
  }

  /**
   * Makes a new Navigator on every call, reading the activity from the provider each time.
   */
  public TemplatesActivity.Navigator provideNavigator() {
    return new TemplatesActivity.Navigator(activityProvider.get());
  }

  public static NavigatorFactory create(Provider<TemplatesActivity> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }
}
