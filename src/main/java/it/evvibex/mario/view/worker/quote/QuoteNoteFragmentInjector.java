/*
 * Static setters that DaggerQuoteComponent uses to fill QuoteNoteFragment's injected fields.
 */
package it.evvibex.mario.view.worker.quote;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.net.MarioApi;

public final class QuoteNoteFragmentInjector {
  /**
   * The Object argument is cast, so anything other than a QuoteViewPresenter fails with
   * ClassCastException.
   */
  public static void setPresenter(QuoteNoteFragment instance, Object presenter) {
    instance.presenter = (QuoteActivity.QuoteViewPresenter) presenter;
  }

  public static void setRepository(QuoteNoteFragment instance, MarioApi repository) {
    instance.repository = repository;
  }

  public static void setAnalytics(QuoteNoteFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
