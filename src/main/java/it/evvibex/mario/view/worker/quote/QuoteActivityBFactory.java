/*
 * A Dagger Factory that builds a new QuoteNavigator around the activity from its provider on every
 * get. Any reuse depends on the DoubleCheck wrapper in DaggerQuoteComponent.
 */
package it.evvibex.mario.view.worker.quote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuoteActivityBFactory implements Factory<QuoteActivity.QuoteNavigator> {
  private final Provider<QuoteActivity> activityProvider;

  public QuoteActivityBFactory(Provider<QuoteActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public QuoteActivity.QuoteNavigator get() {
    return createPresenter();
  }

  public QuoteActivity.QuoteNavigator createPresenter() {
    return new QuoteActivity.QuoteNavigator(activityProvider.get());
  }

  public static QuoteActivityBFactory create(Provider<QuoteActivity> activityProvider) {
    return new QuoteActivityBFactory(activityProvider);
  }
}
