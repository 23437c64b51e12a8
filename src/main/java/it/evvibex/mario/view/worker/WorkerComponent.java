/*
 * Declares dependency injection into the three worker fragments, one method per fragment type.
 */
package it.evvibex.mario.view.worker;

interface WorkerComponent {

  void injectMyJobsFragment(MyJobsFragment fragment);

  void injectPaymentHistoryFragment(PaymentHistoryFragment fragment);

  void injectRequestsFragment(RequestsFragment fragment);
}
