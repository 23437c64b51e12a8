/*
 * Carries the QuoteActivity into the component, and QuoteActivityFactory reads it back.
 */
package it.evvibex.mario.view.worker.quote;

final class QuoteActivityModule {

  private final QuoteActivity activity;

  public QuoteActivityModule(QuoteActivity activity) {
    this.activity = activity;
  }

  QuoteActivity getActivity() {
    return this.activity;
  }
}
