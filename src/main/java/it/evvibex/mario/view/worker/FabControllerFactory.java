/*
 * Builds WorkerActivity.FabController instances for dependency injection. Each get() or
 * newFabController() call asks the provider for the current activity and wraps it in a new
 * controller. Nothing is cached, so repeated calls give distinct controllers.
 */
package it.evvibex.mario.view.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FabControllerFactory implements Factory<WorkerActivity.FabController> {
  private final Provider<WorkerActivity> activityProvider;

  @Override
  public WorkerActivity.FabController get() {
    return newFabController();
  }

  public FabControllerFactory(Provider<WorkerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public WorkerActivity.FabController newFabController() {
    return new WorkerActivity.FabController(activityProvider.get());
  }

  public static FabControllerFactory create(Provider<WorkerActivity> activityProvider) {
    return new FabControllerFactory(activityProvider);
  }
}
