/*
 * Static setters that RequestComponentImpl.injectCompleted calls to fill a
 * RequestCompletedFragment's fields. The two Object parameters are cast to FlowNavigator and
 * ToolbarController, so any other type throws ClassCastException at injection time.
 */
package it.evvibex.mario.view.worker.request;

import it.evvibex.mario.net.MarioApi;

public final class RequestCompletedFragmentInjector {
  public static void injectRequestHandler(RequestCompletedFragment instance,
      Object requestHandler) {
    instance.navigator = (RequestActivity.FlowNavigator) requestHandler;
  }

  public static void injectToolbarController(RequestCompletedFragment instance,
      Object toolbarController) {
    instance.toolbarController = (RequestActivity.ToolbarController) toolbarController;
  }

  public static void injectUserRepository(RequestCompletedFragment instance,
      MarioApi userRepository) {
    instance.urlRepository = userRepository;
  }
}
