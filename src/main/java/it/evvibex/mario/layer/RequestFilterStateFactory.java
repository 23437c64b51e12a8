/*
 * Supplies RequestFilterState through one shared, stateless factory instance; get() and
 * newInstance() build a fresh state object on each call.
 */
package it.evvibex.mario.layer;

import dagger.internal.Factory;

public final class RequestFilterStateFactory implements Factory<RequestFilterState> {
  private static final RequestFilterStateFactory INSTANCE = new RequestFilterStateFactory();

  @Override
  public RequestFilterState get() {
    return newInstance();
  }

  public RequestFilterState newInstance() {
    return new RequestFilterState();
  }

  public static RequestFilterStateFactory getInstance() {
    return INSTANCE;
  }
}
