/*
 * Supplies the activity held by ActivityModule as the root dependency from which TitleSetter and
 * Navigator are built.
 */
package it.evvibex.mario.view.templates;

import dagger.internal.Preconditions;

public final class TemplatesActivityProvider implements dagger.internal.Factory<TemplatesActivity> {
  private final ActivityModule module;

  public TemplatesActivityProvider(ActivityModule module) {
    this.module = module;
  }

  @Override
  public TemplatesActivity get() {
    return provideActivity();
  }

  public TemplatesActivity provideActivity() {
    // Throws NullPointerException with this message if the module holds no activity.
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TemplatesActivityProvider create(ActivityModule module) {
    return new TemplatesActivityProvider(module);
  }
}
