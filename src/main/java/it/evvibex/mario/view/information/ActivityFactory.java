/*
 * Serves the InformationActivity held by an ActivityModule as a Dagger factory. get asks the
 * module on every call and stops with an error when the module gives back null.
 */
package it.evvibex.mario.view.information;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<InformationActivity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public InformationActivity get() {
    // checkNotNull throws a NullPointerException with this message when the module was built with
    // a null activity.
    return Preconditions.checkNotNull(
        module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }
}
