/*
 * Builds an AnalyticsTracker from a Context supplied by a Provider; get() and newInstance()
 * construct a new tracker on every call, asking the provider for the context each time, and
 * create() wraps the constructor.
 */
package it.evvibex.mario.layer;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<AnalyticsTracker> {
  private final Provider<Context> contextProvider;

  public ContextBoundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return newInstance();
  }

  public AnalyticsTracker newInstance() {
    return new AnalyticsTracker(contextProvider.get());
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }
}
