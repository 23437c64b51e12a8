/*
 * Member injection for RequestPaymentFragment, writing four dependencies into its package-private
 * fields: the request handler into navigationHost, the toolbar controller into titleHost, the
 * session manager into userData and the MarioApi into requestService. They must be written before
 * the fragment uses them.
 */
package it.evvibex.mario.view.worker.request;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

/**
 * Assigns straight into the fragment's fields. The Object parameters are cast, so a wrong type
 * fails with ClassCastException.
 */
public final class RequestPaymentFragmentInjector {
  public static void injectRequestHandler(RequestPaymentFragment instance, Object requestHandler) {
    instance.navigationHost = (RequestActivity.FlowNavigator) requestHandler;
  }

  public static void injectToolbarController(RequestPaymentFragment instance,
      Object toolbarController) {
    instance.titleHost = (RequestActivity.ToolbarController) toolbarController;
  }

  public static void injectSessionManager(RequestPaymentFragment instance,
      AppPreferences sessionManager) {
    instance.userData = sessionManager;
  }

  public static void injectUserRepository(RequestPaymentFragment instance,
      MarioApi userRepository) {
    instance.requestService = userRepository;
  }
}
