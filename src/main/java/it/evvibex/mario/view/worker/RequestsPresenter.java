/*
 * Drives the worker's requests screen: it fetches nearby customer requests, sent (active) quotes
 * and archived quotes from MarioApi and pushes the results and counts into a RequestsView. onStart
 * triggers all three loads, each as its own Rx chain delivered on the main thread. Each chain
 * calls hideLoading whether it succeeds or fails. Customer requests need a location, taken from
 * the saved filter or operativity settings with the device's last known location as fallback. They
 * also need a page count derived from the RequestsHolder, which openRequest fills so a later
 * reload refetches the same pages and scrolls back.
 */
package it.evvibex.mario.view.worker;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.RequestsResponse;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

final class RequestsPresenter {
  /**
   * Must be set through setView before onStart, because every load path calls into it without a
   * null check.
   */
  private RequestsView view;

  @Inject MarioApi api;

  @Inject AppPreferences settings;

  @Inject RxPermissions permissions;

  @Inject ReactiveLocationProvider locationProvider;

  /**
   * Shared paging cache. openRequest writes a snapshot and a position into it, and loadRequestList
   * reads them to decide how many pages to refetch before emptying it.
   */
  @Inject RequestsHolder pagination;

  /**
   * Total request count last reported by the server, adjusted locally by removeRequest and
   * addRequest.
   */
  int requestCount;

  int activeQuoteCount;

  int archivedQuoteCount;

  @Inject
  RequestsPresenter() {
  }

  public void setView(@NonNull RequestsView view) {
    this.view = view;
  }

  public void onCreate() {

  }

  public void restoreState(Bundle savedInstanceState) {
    icepick.Icepick.restoreInstanceState(this, savedInstanceState);
  }

  public void onStart() {
    // Every start reloads all three lists.
    loadAll();
  }

  public void saveState(Bundle outState) {
    icepick.Icepick.saveInstanceState(this, outState);
  }

  public void onPause() {

  }

  public void onDestroy() {

  }

  // request list

  void loadAll() {
    // The three loads below subscribe separately, so a failure in one does not stop the others.
    view.showRequestsLoading();

    loadRequestList();
    refreshActiveQuotes();
    refreshArchivedQuotes();
  }

  /**
   * Fetches one given page using the same location and radius rules as loadRequestList; for
   * example, the default radius 20 is sent as 20000. Results go through onRequestsLoaded, so the
   * count and page size are overwritten by this page's response.
   */
  void loadNearbyRequests(int pageNumber) {
    LatLng currentLocation = currentLocation();
    int searchRadius = searchRadius() * 1000;

    resolveLocation(currentLocation)
        .flatMap(location -> api.getCustomerRequests(location, searchRadius, pageNumber))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRequestsLoaded, this::onRequestsError);
  }

  void removeRequest(CustomerRequest request, int adapterPosition) {
    view.removeRequest(request, adapterPosition);
    // Pre-decrement, so the view gets the new value: 10 becomes 9.
    view.setRequestCount(--requestCount);
  }

  void hideRequest(CustomerRequest request) {
    // Only calls the API. Neither the view nor requestCount changes here.
    api.hideRequest(request);
  }

  void addRequest(CustomerRequest request, int adapterPosition) {
    view.insertRequest(request, adapterPosition);
    // Pre-increment, so the view gets the new value: 9 becomes 10.
    view.setRequestCount(++requestCount);
  }

  void openRequest(int position) {
    // Update local cache of the requests
    pagination.getRequests().clear();
    // Snapshot of the view's current list, so a later loadRequestList knows how many pages were
    // loaded.
    pagination.getRequests().addAll(view.getRequests());
    // loadRequestList scrolls to this position after the refetch completes.
    pagination.setLastPosition(position);

    view.openRequests();
  }

  /**
   * The filters open only when handleInactiveUser returns false for this context.
   */
  void openRequestFilters(Context context) {
    // When handleInactiveUser returns true, nothing is shown or opened. The two quote-filter
    // methods below use the same guard.
    if (!Utils2.handleInactiveUser(context)) {
      view.showPendingRequestsLoading();
      view.openRequestFilters();
    }
  }

  void openActiveQuotesFilters(Context context) {
    if (!Utils2.handleInactiveUser(context)) {
      view.showActiveQuotesLoading();
      view.openActiveQuotesFilters();
    }
  }

  void openArchivedQuotesFilters(Context context) {
    if (!Utils2.handleInactiveUser(context)) {
      view.showArchivedQuotesLoading();
      view.openArchivedQuotesFilters();
    }
  }

  private void loadRequestList() {
    // Calling to the server. Paging: server returns requests for requested page.
    int requestedPage = pageCount();
    LatLng currentLocation = currentLocation();
    int searchRadius = searchRadius() * 1000;

    // cache() makes the location resolve once and be replayed for every page, instead of being
    // resolved again per page.
    Observable<LatLng> locationObservable = resolveLocation(currentLocation).cache();

    view.showPendingRequestsLoading();
    // At least request one page, this is important!
    Observable.range(0, Math.max(1, requestedPage))
        .concatMap((Func1<Integer, Observable<RequestsResponse>>) integer ->
            locationObservable.flatMap(location -> api.getCustomerRequests(location, searchRadius, integer)))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRequestsLoaded, this::onRequestsError,
            () -> {
              // Runs only after every page completed without error. concatMap fetched the pages
              // one after another in order, each passing through onRequestsLoaded. The scroll must
              // come before the reset, because clearing first would lose the remembered position.
              view.scrollToRequest(pagination.getLastPosition());

              pagination.getRequests().clear();
              pagination.setLastPosition(0);
            });
  }

  private int pageCount() {
    // Integer ceiling of size divided by pageSize, for example (30 + 24) / 25 = 2. A page size of
    // 0 would throw ArithmeticException.
    return (pagination.getRequests().size() + pagination.getPageSize() - 1) / pagination.getPageSize();
  }

  // location

  private LatLng currentLocation() {
    // Filter center first, then the operativity center
    LatLng currentLocation = settings.getFilterCenter();
    // Returns null when neither center is set; resolveLocation then falls back to the device
    // location.
    return currentLocation != null ? currentLocation : settings.getOperativityCenter();
    // This might also be null... Null-checks applied by caller of this method.
  }

  private int searchRadius() {
    // Fallback chain: filter radius, then operativity radius, then 20, with a stored 0 counting as
    // unset. Example: filter 0 and operativity 15 give 15.
    int searchRadius = settings.getFilterRadius();
    if (searchRadius == 0) {
      searchRadius = settings.getOperativityRadius();
    }
    if (searchRadius == 0) {
      searchRadius = 20;
    }
    return searchRadius;
  }

  private void onRequestsLoaded(RequestsResponse response) {
    // A null response resets the count and falls back to a page size of 25, but leaves the shown
    // list untouched.
    if (response == null) {
      this.requestCount = 0;
      this.pagination.setPageSize(25);
    } else {
      // Each page response overwrites the total and the page size, so during a multi-page reload
      // the last response wins.
      this.requestCount = response.getTotalSize();
      this.pagination.setTotal(response.getTotalSize());
      this.pagination.setPageSize(response.getPageSize());

      view.showRequests(response.getRequestList());
    }

    view.setRequestCount(this.requestCount);

    // Really make the loading indicator disappear
    view.hideLoading();
  }

  private void onRequestsError(Throwable throwable) {
    Utils2.logException("RequestsPresenter", "Can not get customer requests!", throwable);

    // On failure the count shows 0; the list is not touched here.
    view.setRequestCount(0);

    // Really make the loading indicator disappear
    view.hideLoading();
  }

  @NonNull
  private Observable<LatLng> resolveLocation(@Nullable LatLng defaultLocation) {
    // A known location is emitted directly. Otherwise the permission is checked once, at the
    // moment this method is called. If the permission is missing, or the last known location is
    // absent or fails, the chain emits a single null, so the API call still runs with a null
    // location.
    return defaultLocation == null
        ? Observable.just(permissions.isGranted("android.permission.ACCESS_FINE_LOCATION"))
        .filter((Func1<Boolean, Boolean>) Boolean::valueOf)
        .flatMap(ignored -> locationProvider.getLastKnownLocation())
        .onErrorResumeNext(throwable -> {
          Utils2.logException("RequestsPresenter", "Can not get location for list of requests!", throwable);
          return Observable.empty();
        })
        .defaultIfEmpty((Location) null)
        .map(location -> location == null ? null : new LatLng(location.getLatitude(), location.getLongitude()))
        : Observable.just(defaultLocation);
  }

  // active quotes

  void loadActiveQuotes(int pageNumber) {
    // refreshActiveQuotes always asks for page 0. The count comes from the response total, not
    // from the size of the list.
    api.getSentQuotes(pageNumber)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response == null) {
            activeQuoteCount = 0;
          } else {
            activeQuoteCount = response.getTotalSize();
            view.showActiveQuotes(response.getWorkerQuotes());
          }

          view.setActiveQuoteCount(activeQuoteCount);

          // Really make the loading indicator disappear
          view.hideLoading();
        }, throwable -> {
          Utils2.logException("RequestsPresenter", "Can not get active quotes!", throwable);

          view.setActiveQuoteCount(0);

          // Really make the loading indicator disappear
          view.hideLoading();
        });
  }

  void openActiveQuote(WorkerQuote quote) {
    view.openQuote(quote);
  }

  private void refreshActiveQuotes() {
    view.showActiveQuotesLoading();
    loadActiveQuotes(0);
  }

  // archive

  void loadArchivedQuotes(int pageNumber) {
    // Mirrors loadActiveQuotes for the archive, with its own count field.
    api.getArchivedQuotes(pageNumber)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response == null) {
            archivedQuoteCount = 0;
          } else {
            archivedQuoteCount = response.getTotalSize();
            view.showArchivedQuotes(response.getWorkerQuotes());
          }

          view.setArchivedQuoteCount(archivedQuoteCount);

          // Really make the loading indicator disappear
          view.hideLoading();
        }, throwable -> {
          Utils2.logException("RequestsPresenter", "Can not get archived quotes!", throwable);

          view.setArchivedQuoteCount(0);

          // Really make the loading indicator disappear
          view.hideLoading();
        });
  }

  void openArchivedQuote(WorkerQuote quote) {
    view.openQuote(quote);
  }

  private void refreshArchivedQuotes() {
    view.showArchivedQuotesLoading();
    loadArchivedQuotes(0);
  }
}
