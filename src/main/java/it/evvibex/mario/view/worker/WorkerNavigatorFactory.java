/*
 * Builds WorkerActivity.WorkerNavigator instances for injection. Each get() or newNavigator() call
 * takes the activity from the provider at that moment and returns a new navigator. create is a
 * static shorthand for the constructor.
 */
package it.evvibex.mario.view.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkerNavigatorFactory implements Factory<WorkerActivity.WorkerNavigator> {
  private final Provider<WorkerActivity> activityProvider;

  @Override
  public WorkerActivity.WorkerNavigator get() {
    return newNavigator();
  }

  public WorkerNavigatorFactory(Provider<WorkerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public WorkerActivity.WorkerNavigator newNavigator() {
    return new WorkerActivity.WorkerNavigator(activityProvider.get());
  }

  public static WorkerNavigatorFactory create(Provider<WorkerActivity> activityProvider) {
    return new WorkerNavigatorFactory(activityProvider);
  }
}
