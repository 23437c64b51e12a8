/*
 * Lets each quote fragment ask the component that implements this interface to fill its injected
 * fields.
 */
package it.evvibex.mario.view.worker.quote;

interface QuoteFragmentInjector {

  void inject(QuoteDetailsFragment quoteDetailsFragment);

  void inject(QuoteNoteFragment quoteNoteFragment);
}
