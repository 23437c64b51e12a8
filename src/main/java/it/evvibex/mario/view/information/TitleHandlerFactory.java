/*
 * Dagger factory that builds a new TitleHandler around the provided InformationActivity on each
 * get, asking the provider once per call.
 */
package it.evvibex.mario.view.information;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TitleHandlerFactory implements Factory<InformationActivity.TitleHandler> {
  private final Provider<InformationActivity> create;

  public TitleHandlerFactory(Provider<InformationActivity> create) {
    this.create = create;
  }

  @Override
  public InformationActivity.TitleHandler get() {
    return new InformationActivity.TitleHandler(create.get());
  }

  public static TitleHandlerFactory create(Provider<InformationActivity> create) {
    return new TitleHandlerFactory(create);
  }
}
