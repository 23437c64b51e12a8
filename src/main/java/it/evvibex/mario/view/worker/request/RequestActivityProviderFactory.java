/*
 * Dagger factory for the RequestActivity held by a RequestModule: each get() reads the module
 * again and throws NullPointerException with the given message if the module holds null.
 */
package it.evvibex.mario.view.worker.request;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the activity held by RequestModule.
 */
public final class RequestActivityProviderFactory implements Factory<RequestActivity> {
  private final RequestModule module;

  public RequestActivityProviderFactory(RequestModule module) {
    this.module = module;
  }

  @Override
  public RequestActivity get() {
    return Preconditions.checkNotNull(
        module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestActivityProviderFactory create(RequestModule module) {
    return new RequestActivityProviderFactory(module);
  }
}
