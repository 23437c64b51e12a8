/*
 * Supplies RequestActivity.FlowNavigator instances: each get() builds a new navigator from the
 * activity the held provider returns. Only the DoubleCheck wrapper in RequestComponentImpl turns
 * this into one shared instance per component.
 */
package it.evvibex.mario.view.worker.request;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestHandlerFactory implements Factory<RequestActivity.FlowNavigator> {
  private final Provider<RequestActivity> activityProvider;

  @Override
  public RequestActivity.FlowNavigator get() {
    return createRequestHandler();
  }

  public RequestHandlerFactory(Provider<RequestActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public RequestActivity.FlowNavigator createRequestHandler() {
    return new RequestActivity.FlowNavigator(activityProvider.get());
  }

  public static RequestHandlerFactory create(Provider<RequestActivity> activityProvider) {
    return new RequestHandlerFactory(activityProvider);
  }
}
