/*
 * Static helpers that write dependencies straight into a PaymentHistoryFragment's fields, one
 * method per field.
 */
package it.evvibex.mario.view.worker;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.net.MarioApi;

public final class PaymentHistoryFragmentInjector {
  /**
   * The navigator arrives as Object and is cast, so anything other than a
   * WorkerActivity.WorkerNavigator throws ClassCastException.
   */
  public static void injectNavigator(PaymentHistoryFragment target, Object navigator) {
    target.workerNavigator = (WorkerActivity.WorkerNavigator) navigator;
  }

  /**
   * Stores the MarioApi in the workerRepository field. The analyticsTracker field is set by
   * injectAnalyticsTracker instead.
   */
  public static void injectAnalytics(PaymentHistoryFragment target, MarioApi workerRepository) {
    target.workerRepository = workerRepository;
  }

  public static void injectAnalyticsTracker(PaymentHistoryFragment target, AnalyticsTracker analyticsTracker) {
    target.analyticsTracker = analyticsTracker;
  }
}
