/*
 * Supplies RequestActivity.ToolbarController instances for injection: each get() call builds a new
 * controller around whatever activity the held provider returns. RequestComponentImpl wraps this
 * factory in DoubleCheck, so one controller is shared there.
 */
package it.evvibex.mario.view.worker.request;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestActivityNavigatorFactory implements Factory<RequestActivity.ToolbarController> {
  private final Provider<RequestActivity> activityProvider;

  @Override
  public RequestActivity.ToolbarController get() {
    return createNavigator();
  }

  public RequestActivityNavigatorFactory(Provider<RequestActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public RequestActivity.ToolbarController createNavigator() {
    return new RequestActivity.ToolbarController(activityProvider.get());
  }

  public static RequestActivityNavigatorFactory create(Provider<RequestActivity> activityProvider) {
    return new RequestActivityNavigatorFactory(activityProvider);
  }
}
