/*
 * Shared stateless factory whose get() and newInstance() each build a new RequestsHolder through
 * its package-private constructor.
 */
package it.evvibex.mario.layer;

import dagger.internal.Factory;

public final class RequestsHolderFactory implements Factory<RequestsHolder> {
  private static final RequestsHolderFactory INSTANCE = new RequestsHolderFactory();

  @Override
  public RequestsHolder get() {
    return newInstance();
  }

  public RequestsHolder newInstance() {
    return new RequestsHolder();
  }

  public static RequestsHolderFactory getInstance() {
    return INSTANCE;
  }
}
