/*
 * Carries the WorkerActivity it is built with and returns it unchanged from getActivity.
 */
package it.evvibex.mario.view.worker;

final class WorkerModule {
  private final WorkerActivity activity;

  public WorkerModule(WorkerActivity activity) {
    this.activity = activity;
  }

  WorkerActivity getActivity() {
    return activity;
  }
}
