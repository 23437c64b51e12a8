/*
 * Static field setters that RequestComponentImpl.injectResponse uses to fill a
 * RequestResponseFragment before initPresenter goes on to use those fields. Each one writes a
 * single package-visible field directly.
 */
package it.evvibex.mario.view.worker.request;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.net.MarioApi;

public final class RequestResponseFragmentInjector {
  public static void injectPresenter(RequestResponseFragment instance,
      RequestResponsePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Takes Object and casts, so passing anything but a FlowNavigator fails with ClassCastException
   * at injection time.
   */
  public static void injectRequestHandler(RequestResponseFragment instance,
      Object requestHandler) {
    instance.requestHandler = (RequestActivity.FlowNavigator) requestHandler;
  }

  public static void injectToolbarController(RequestResponseFragment instance,
      Object toolbarController) {
    instance.toolbarController = (RequestActivity.ToolbarController) toolbarController;
  }

  public static void injectUserRepository(RequestResponseFragment instance,
      MarioApi userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectTracker(RequestResponseFragment instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
