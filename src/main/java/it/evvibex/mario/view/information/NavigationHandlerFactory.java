/*
 * Dagger factory that wraps the InformationActivity from its provider in a new NavigationHandler
 * on every get, so no two calls return the same handler.
 */
package it.evvibex.mario.view.information;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationHandlerFactory implements Factory<InformationActivity.NavigationHandler> {
  private final Provider<InformationActivity> create;

  public NavigationHandlerFactory(Provider<InformationActivity> create) {
    this.create = create;
  }

  @Override
  public InformationActivity.NavigationHandler get() {
    // The activity provider is asked once per call, so each handler gets whatever activity it
    // returns at that moment.
    return new InformationActivity.NavigationHandler(create.get());
  }

  public static NavigationHandlerFactory create(Provider<InformationActivity> create) {
    return new NavigationHandlerFactory(create);
  }
}
