package it.evvibex.mario.view.worker.request;

/**
 * Injects the fragments of the request flow. RequestComponentImpl implements it, and the fragments
 * reach it through RequestActivity's Supplier.get().
 */
interface RequestComponent {

  void inject(RequestDetailsFragment fragment);

  void inject(RequestResponseFragment fragment);

  void inject(RequestPaymentFragment fragment);

  void inject(RequestCompletedFragment fragment);
}
