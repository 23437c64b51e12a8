/*
 * Static setters that DaggerQuoteComponent uses to write injected dependencies straight into
 * QuoteDetailsFragment's fields.
 */
package it.evvibex.mario.view.worker.quote;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class QuoteDetailsFragmentInjector {
  /**
   * The Object argument is cast, so anything other than a QuoteNavigator throws ClassCastException
   * at injection time.
   */
  public static void setPresenter(QuoteDetailsFragment instance, Object presenter) {
    instance.navigator = (QuoteActivity.QuoteNavigator) presenter;
  }

  /**
   * Likewise, anything other than a QuoteViewPresenter fails the cast.
   */
  public static void setAdapter(QuoteDetailsFragment instance, Object adapter) {
    instance.toolbarPresenter = (QuoteActivity.QuoteViewPresenter) adapter;
  }

  public static void setPicasso(QuoteDetailsFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void setQuoteApi(QuoteDetailsFragment instance, MarioApi quoteApi) {
    instance.quoteApi = quoteApi;
  }

  /**
   * The preferences object is stored in the fragment's userSession field.
   */
  public static void setPreferences(QuoteDetailsFragment instance, AppPreferences preferences) {
    instance.userSession = preferences;
  }

  public static void setAnalytics(QuoteDetailsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
