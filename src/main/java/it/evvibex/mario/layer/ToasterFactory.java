/*
 * Creates a Toaster from a Context taken from a Provider on each get() or newInstance() call, so
 * each call also makes a new main-looper Handler; create() wraps the constructor.
 */
package it.evvibex.mario.layer;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ToasterFactory implements Factory<Toaster> {
  private final Provider<Context> contextProvider;

  public ToasterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Toaster get() {
    return newInstance();
  }

  public Toaster newInstance() {
    return new Toaster(contextProvider.get());
  }

  public static ToasterFactory create(Provider<Context> contextProvider) {
    return new ToasterFactory(contextProvider);
  }
}
