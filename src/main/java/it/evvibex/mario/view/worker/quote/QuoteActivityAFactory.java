/*
 * A Dagger Factory that builds a new QuoteViewPresenter around the activity from its provider on
 * every get. Sharing comes only from the DoubleCheck wrapper in DaggerQuoteComponent.
 */
package it.evvibex.mario.view.worker.quote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuoteActivityAFactory implements Factory<QuoteActivity.QuoteViewPresenter> {
  private final Provider<QuoteActivity> activityProvider;

  public QuoteActivityAFactory(Provider<QuoteActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public QuoteActivity.QuoteViewPresenter get() {
    return createPresenter();
  }

  public QuoteActivity.QuoteViewPresenter createPresenter() {
    // The activity is fetched on each call, so every presenter wraps whatever that provider
    // returns.
    return new QuoteActivity.QuoteViewPresenter(activityProvider.get());
  }

  public static QuoteActivityAFactory create(Provider<QuoteActivity> activityProvider) {
    return new QuoteActivityAFactory(activityProvider);
  }
}
