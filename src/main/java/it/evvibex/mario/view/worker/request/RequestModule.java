package it.evvibex.mario.view.worker.request;

/**
 * Holds the activity the request component is built for. RequestActivityProviderFactory hands it
 * to the toolbar controller and flow navigator factories.
 */
final class RequestModule {

  private final RequestActivity activity;

  RequestModule(RequestActivity activity) {
    this.activity = activity;
  }

  RequestActivity getActivity() {
    return activity;
  }
}
