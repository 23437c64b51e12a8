/*
 * Display and navigation operations that RequestsPresenter calls for the requests, active-quote
 * and archived-quote lists.
 */
package it.evvibex.mario.view.worker;

import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.WorkerQuote;

import java.util.List;

interface RequestsView {

  // requests

  List<CustomerRequest> getRequests();

  /**
   * Called after a full reload completes, with the position saved by openRequest or 0.
   */
  void scrollToRequest(int position);

  void showRequestsLoading();

  void showRequests(List<CustomerRequest> requests);

  /**
   * Receives the server total or a locally adjusted count, not the size of the shown list.
   */
  void setRequestCount(int count);

  /**
   * Called by every request and quote load callback, on success and on failure.
   */
  void hideLoading();

  void removeRequest(CustomerRequest request, int adapterPosition);

  void insertRequest(CustomerRequest request, int adapterPosition);

  void showPendingRequestsLoading();

  void openRequests();

  void openRequestFilters();

  void openActiveQuotesFilters();

  void openArchivedQuotesFilters();

  // active quotes

  void showActiveQuotesLoading();

  void showActiveQuotes(List<WorkerQuote> quotes);

  void setActiveQuoteCount(int count);

  void openQuote(WorkerQuote quote);

  // archived quotes

  void showArchivedQuotesLoading();

  void showArchivedQuotes(List<WorkerQuote> quotes);

  void setArchivedQuoteCount(int count);

}
