/*
 * A Dagger Factory that returns the QuoteActivity held by a QuoteActivityModule.
 */
package it.evvibex.mario.view.worker.quote;

import dagger.internal.Factory;

public final class QuoteActivityFactory implements Factory<QuoteActivity> {
  private final QuoteActivityModule activityModule;

  public QuoteActivityFactory(QuoteActivityModule activityModule) {
    this.activityModule = activityModule;
  }

  @Override
  public QuoteActivity get() {
    return provideActivity();
  }

  public QuoteActivity provideActivity() {
    // A module built with a null activity throws here, on the first injection that needs the
    // activity.
    return dagger.internal.Preconditions.checkNotNull(activityModule.getActivity(),"Cannot return null from a non-@Nullable @Provides method");
  }

  public static QuoteActivityFactory create(QuoteActivityModule activityModule) {
    return new QuoteActivityFactory(activityModule);
  }
}
