/*
 * Creates Picasso through NetworkModule.providePicasso, using the context and LayerManager from
 * their providers, and throws NullPointerException on a null result.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.LayerManager;

import javax.inject.Provider;

public final class ProvidePicassoFactory implements dagger.internal.Factory<Picasso> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<LayerManager> layerManagerProvider;

  public ProvidePicassoFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<LayerManager> layerManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.layerManagerProvider = layerManagerProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso();
  }

  public Picasso providePicasso() {
    // Resolving LayerManager can build MarioApi and the HTTP stack. Without the DoubleCheck
    // wrapper, a second get() would reach Picasso.setSingletonInstance again, which throws.
    return dagger.internal.Preconditions.checkNotNull(module.providePicasso(contextProvider.get(), layerManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidePicassoFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<LayerManager> layerManagerProvider) {
    return new ProvidePicassoFactory(module, contextProvider, layerManagerProvider);
  }
}
