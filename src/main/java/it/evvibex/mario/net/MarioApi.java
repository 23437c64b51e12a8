/*
 * Wraps the Retrofit ApiService in RxJava pipelines and Retrofit callbacks for installation, user
 * profile, category, customer request, worker quote, transaction, template and web-page calls.
 * Most calls start from getApiToken, which lazily loads the installation token from AppPreferences
 * once fetchToken has stored it, so a token must exist before authenticated calls; the
 * installation and OneSignal updates instead poll for up to a minute. Rx calls subscribe on the io
 * scheduler and mostly pass through errorHandler, which logs a failure and turns it into an empty
 * completion. User responses flow back through saveUser into the session, and list requests read
 * their filter and sort choices from RequestFilterState.
 */
package it.evvibex.mario.net;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.Base64;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.QuoteStatus;
import it.evvibex.mario.customer.api.responses.CategoriesApiResponse;
import it.evvibex.mario.customer.api.responses.QuoteApiResponse;
import it.evvibex.mario.customer.api.responses.QuotesApiResponse;
import it.evvibex.mario.customer.api.responses.RequestApiResponse;
import it.evvibex.mario.customer.api.responses.RequestsApiResponse;
import it.evvibex.mario.customer.api.responses.ReviewApiResponse;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.model.RequestResponseData;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.model.net.AppVersion;
import it.evvibex.mario.model.net.CategoriesResponse;
import it.evvibex.mario.model.net.Category;
import it.evvibex.mario.model.net.Configuration;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.ErrorBody;
import it.evvibex.mario.model.net.LayerTokenResponse;
import it.evvibex.mario.model.net.PrefilledAnswer;
import it.evvibex.mario.model.net.PrefilledAnswerResponse;
import it.evvibex.mario.model.net.PrefilledAnswersResponse;
import it.evvibex.mario.model.net.QuotesRequest;
import it.evvibex.mario.model.net.RequestsRequest;
import it.evvibex.mario.model.net.RequestsResponse;
import it.evvibex.mario.model.net.Transaction;
import it.evvibex.mario.model.net.TransactionsResponse;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.model.net.UserResponse;
import it.evvibex.mario.model.net.WebViewUrl;
import it.evvibex.mario.model.net.WebViewUrlResponse;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.model.net.WorkerQuoteResponse;
import it.evvibex.mario.model.net.WorkerQuotesResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Holds no request state of its own beyond the cached installation token, so one instance can
 * serve every screen; each public method builds its parameters fresh from the session and the
 * arguments.
 */
public class MarioApi {
  /**
   * Used only in buildUserParams, to load the picture bytes of a user who signs up or logs in.
   */
  private final Context context;
  private final ApiService apiService;
  /**
   * Source of the user id and the stored installation token, and the sink that saveUser writes
   * every returned user into.
   */
  private final AppPreferences session;
  /**
   * Shows the API error toast for calls composed with withLoadingAndErrors when isRed is true.
   */
  private final Toaster toaster;
  /**
   * Supplies the primary filter and sort for customer requests, the secondary pair for sent quotes
   * and the tertiary pair for archived quotes.
   */
  private final RequestFilterState filterState;
  
  /**
   * Formatted with Locale.US. With Android release "8.1.0" this gives
   * "EvviBexAndroid-3.3.4-349-8.1.0-prod".
   */
  public static final String USER_AGENT = String.format(Locale.US, "EvviBexAndroid-%1$s-%2$s-%3$s-%4$s", "3.3.4", Integer.valueOf(349), Build.VERSION.RELEASE, "prod");
  
  /**
   * Guards the load-from-preferences step in getApiToken and the paired write in fetchToken, so
   * the field and the stored preference change together.
   */
  private final Object tokenLock = new Object();
  
  /**
   * Volatile so the unlocked first check in getApiToken sees a token written by another thread
   * without taking the lock.
   */
  private volatile String apiToken;
  
  public MarioApi(Context context, ApiService apiService, AppPreferences session, Toaster toaster, RequestFilterState filterState) {
    this.context = context;
    this.apiService = apiService;
    this.session = session;
    this.toaster = toaster;
    this.filterState = filterState;
  }
  
  /**
   * Emits a new installation token only when none is cached or stored; otherwise it completes at
   * once with no item, so callers can subscribe unconditionally. The worker and customer flags are
   * true when the session has that role, otherwise null.
   */
  public Observable<String> fetchToken() {
    return (Utils2.isEmptyText(getApiToken())
        ? apiService.createInstallation(buildInstallationParams(null, null), (session.isWorker() ? true : null), (session.isCustomer() ? true : null))
        .subscribeOn(Schedulers.io())
        .map((response) -> response.getInstallation().getToken())
        .compose(this.errorHandler("Can not get token!"))
        .observeOn(Schedulers.io())
        .doOnNext((token) -> {
          Utils2.logDebug("Api-Token", "Saving token to prefs");
          // The in-memory token and the stored token are written under the same lock used by
          // getApiToken, so no thread can load a stale preference value between the two writes.
          synchronized (tokenLock) {
            apiToken = token;
            session.setInstallationToken(token);
          }
        })
        : Observable.empty());
  }
  
  /**
   * The retry wraps the whole interval chain, so a failed update restarts the polling from tick
   * zero, giving up to three attempts. Ticks start at 0 after one second: if the token appears
   * before the third tick, elapsed 2 passes skipWhile and the update is sent; if it never appears,
   * elapsed 60 passes, the filter drops it and the stream completes empty.
   */
  public Observable<String> updateInstallation(@Nullable String pushToken, @Nullable Location location) {
    // Polls every second until an installation token is available or 60 seconds have passed
    return Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
        .skipWhile((elapsed) -> elapsed < 60L && Utils2.isEmptyText(getApiToken())).take(1)
        .filter((l) -> !Utils2.isEmptyText(getApiToken()))
        .flatMap((elapsed) -> apiService.updateInstallation(apiToken, buildInstallationParams(pushToken, location), (session.isWorker() ? true : null), (session.isCustomer() ? true : null)))
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not update installation!"))
        .observeOn(Schedulers.io())
        .map((response) -> response.getInstallation().getToken());
  }
  
  /**
   * Uses the same one-minute polling as updateInstallation but subscribes itself, so the result is
   * only logged and never returned to the caller.
   */
  public void postOneSignalId(String oneSignalId) {
    // Polls every second until an installation token is available or 60 seconds have passed
    Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
        .skipWhile((elapsed) -> elapsed < 60L && Utils2.isEmptyText(getApiToken())).take(1)
        .filter((l) -> !Utils2.isEmptyText(getApiToken()))
        .flatMap((elapsed) -> apiService.updateOneSignalUser(getApiToken(), oneSignalId))
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not post OneSignal id!"))
        .observeOn(Schedulers.io())
        .subscribe((user) -> Utils2.logDebug("Api-Token", "Successfully posted OneSignal id"),
            (e) -> Utils2.logException("Api-Token", "Error on OneSignal id post!", e));
  }
  
  /**
   * A failed version check is logged and completes with no item, so callers must treat silence as
   * no update information.
   */
  public Observable<AppVersion.Version> checkUpdates() {
    return apiService.fetchAppVersion(getApiToken())
        .subscribeOn(Schedulers.io())
        .map(AppVersion::getVersion)
        .compose(this.errorHandler("Can not check updates!"));
  }
  
  /**
   * Needs no installation token. The returned list is flattened, so subscribers receive one
   * Configuration per item rather than the list.
   */
  public Observable<Configuration> getConfigurations() {
    return apiService.fetchConfigurations()
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get configurations!"))
        .flatMap((response) -> Observable.from(response.getConfigurations()));
  }
  
  /**
   * Each failed attempt is repeated up to twice before errorHandler logs it and completes empty.
   */
  public Observable<String> getLayerToken(String userId, String nonce) {
    return apiService.createLayerToken(getApiToken(), userId, nonce)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get Layer token!"))
        .map(LayerTokenResponse::getToken);
  }
  
  /**
   * Sends the current user id with the requested profile ids and emits each returned User
   * separately.
   */
  public Observable<User> getProfiles(java.util.List<String> profileIds) {
    return apiService.fetchUserProfiles(getApiToken(), session.getUserId(), profileIds)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not profiles!"))
        .flatMap((response) -> Observable.from(response.getUsers()));
  }
  
  /**
   * An empty id completes immediately without a request; otherwise the fetched user is passed to
   * saveUser before it reaches the subscriber.
   */
  public Observable<User> refreshUser(String id) {
    return (Utils2.isEmptyText(id)
        ? Observable.empty()
        : apiService.fetchUser(getApiToken(), id)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get user update!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser));
  }
  
  /**
   * Completes empty when the session holds no user id yet, because refreshUser skips empty ids.
   */
  public Observable<User> refreshCurrentUser() {
    return refreshUser(session.getUserId());
  }
  
  /**
   * Unlike createUser, this has no retry and no errorHandler, so a failed login reaches the
   * subscriber's onError.
   */
  public Observable<User> login(@NonNull UserWrapper user, @Nullable Boolean isWorker, @Nullable Boolean isCustomer, @Nullable Location location) {
    Map<String, Object> map = buildUserParams(user, isWorker, isCustomer, location);
    // The extra "login" key is the only difference from the createUser body; both go to the same
    // createUser endpoint.
    map.put("login", "login");
    return apiService.createUser(getApiToken(), map)
        .subscribeOn(Schedulers.io())
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser);
  }
  
  /**
   * saveUser runs on the returned user, so a first sign-up with no stored id adopts the returned
   * id into the session.
   */
  public Observable<User> createUser(@NonNull UserWrapper user, @Nullable Boolean isWorker, @Nullable Boolean isCustomer, @Nullable Location location) {
    return apiService.createUser(getApiToken(), buildUserParams(user, isWorker, isCustomer, location))
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not create user!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser);
  }
  
  /**
   * Fire-and-forget: the chain subscribes internally, and an empty avatarData still sends an
   * update with an empty parameter map.
   */
  public void updateAvatar(String avatarData) {
    Map<String, Object> params = new HashMap<>();
    if (!Utils2.isEmptyText(avatarData)) {
      params.put("profile_picture_data", avatarData);
    }
    apiService.updateUser(getApiToken(), session.getUserId(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not update avatar!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser)
        .subscribe((user) -> Utils2.logDebug("Api-User", "User picture updated"),
            (e) -> Utils2.logException("Api-User", "Can not update user picture!", e));
  }
  
  /**
   * The radius is sent as given; saveUser later divides the returned radius by 1000 before storing
   * it.
   */
  public Observable<User> postWorkLocation(@NonNull LatLng location, int radius) {
    Map<String, Object> params = new HashMap<>();
    params.put("operativity_radius", radius);
    params.put("operativity_latitude", location.latitude);
    params.put("operativity_longitude", location.longitude);
    return apiService.updateUser(getApiToken(), session.getUserId(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not post work location!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser);
  }
  
  /**
   * The nullable sets and costs go straight to updateWorkerProfile without filtering here.
   */
  public Observable<User> postWorkConditions(@Nullable Set<String> categories, @Nullable Set<String> days, @Nullable Set<String> times, @Nullable Float hourCost, @Nullable Float exitCost, @Nullable Set<String> languages, @Nullable Set<String> payment) {
    return apiService.updateWorkerProfile(getApiToken(), session.getUserId(), categories, days, times, hourCost, exitCost, languages, payment)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not post work conditions!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser);
  }
  
  /**
   * Only non-empty fields are added, so blank inputs leave the corresponding server values
   * unchanged; with all fields blank the request carries an empty map.
   */
  public Observable<User> updateCompanyInfo(String company, String vat, String website, String summary, @Nullable String picture) {
    Map<String, Object> params = new HashMap<>();
    if (!Utils2.isEmptyText(company)) {
      params.put("company_name", company);
    }
    if (!Utils2.isEmptyText(vat)) {
      params.put("vat", vat);
    }
    if (!Utils2.isEmptyText(website)) {
      params.put("website_url", website);
    }
    if (!Utils2.isEmptyText(summary)) {
      params.put("company_description", summary);
    }
    if (!Utils2.isEmptyText(picture)) {
      params.put("company_logo_data", picture);
    }
    return apiService.updateUser(getApiToken(), session.getUserId(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not post work conditions!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser);
  }
  
  /**
   * A name is sent only when it is non-empty and differs from the stored one; if neither changed,
   * the request still goes out with an empty map.
   */
  public Observable<User> updateUserName(@Nullable String firstName, @Nullable String lastName) {
    Map<String, Object> params = new HashMap<>();
    if (!Utils2.isEmptyText(firstName) && !firstName.equals(session.getFirstName())) {
      params.put("first_name", firstName);
    }
    if (!Utils2.isEmptyText(lastName) && !lastName.equals(session.getLastName())) {
      params.put("last_name", lastName);
    }
    return apiService.updateUser(getApiToken(), session.getUserId(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not update user name!"))
        .map(UserResponse::getUser)
        .doOnNext(this::saveUser);
  }
  
  public Observable<List<Category>> getCategories() {
    // The current time in milliseconds is sent as a decimal string, for example 1500000000000
    // becomes "1500000000000".
    return apiService.fetchCategoriesSince(getApiToken(), String.valueOf(System.currentTimeMillis()))
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .map(CategoriesResponse::getCategories)
        .compose(this.errorHandler("Can get list of categories!"));
  }
  
  /**
   * Location is optional and adds latitude and longitude only when present; radius and page are
   * always sent.
   */
  public Observable<RequestsResponse> getCustomerRequests(@Nullable LatLng location, int radius, int page) {
    // The primary filter and sort are read at call time, so a filter changed between page loads
    // applies from the next page.
    RequestFilterState.RequestFilter filter = filterState.primaryFilter;
    RequestsRequest params = new RequestsRequest();
    params.setUserId(session.getUserId());
    params.setPage(page);
    if (location != null) {
      params.setLatitude(location.latitude);
      params.setLongitude(location.longitude);
    }
    params.setRadius(radius);
    // A negative minimum means no lower credit bound.
    if (filter.getCountMin() >= 0) {
      params.setCreditsFrom(filter.getCountMin());
    }
    // The upper bound is sent only when it is non-negative and not below the minimum: with min 5
    // and max 3 only creditsFrom 5 is sent, with min 5 and max 10 both are sent.
    if (filter.getCountMax() >= 0 && filter.getCountMax() >= filter.getCountMin()) {
      params.setCreditsTo(filter.getCountMax());
    }
    // Response bounds and the keyword and tag lists are passed without the range checks used for
    // credits.
    params.setResponsesFrom(filter.getScoreMin());
    params.setResponsesTo(filter.getScoreMax());
    params.setTimings(filter.getKeywords());
    params.setCategories(filter.getTags());
    params.setSortBy(filterState.primarySort.field);
    params.setOrder(filterState.primarySort.direction);
    // Retried up to twice, then logged and completed empty on failure.
    return apiService.fetchCustomerRequestsPage(getApiToken(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get customer requests!"));
  }
  
  /**
   * Enqueued on Retrofit's own background thread with no result returned; the callback only logs
   * the HTTP status code or the failure.
   */
  public void hideRequest(@NonNull CustomerRequest request) {
    apiService.hideCustomerRequest(getApiToken(), session.getUserId(), request.getId())
        .enqueue(new retrofit2.Callback<Object>() {
          @Override
          public void onResponse(Call<Object> call, Response<Object> response) {
            Utils2.logVerbose("Api-Response", "Response: " + (response == null ? "NULL" : response.code()));
          }
          
          @Override
          public void onFailure(Call<Object> call, Throwable t) {
            Utils2.logException("Api-Response", "Response error!", t);
          }
        });
  }
  
  /**
   * Marks every returned quote active before emitting, since the "sent" section is filtered with
   * the secondary filter and sort.
   */
  public Observable<WorkerQuotesResponse> getSentQuotes(int page) {
    QuotesRequest params = new QuotesRequest();
    params.setSection("sent");
    // Applies the user's filter choices before fetchQuotes adds page and user id.
    applyQuotesFilter(params, filterState.secondaryFilter, filterState.secondarySort);
    return fetchQuotes(params, page)
        .map((response) -> {
          if (response != null && response.getWorkerQuotes() != null) {
            for (WorkerQuote quote : response.getWorkerQuotes()) {
              quote.setActive();
            }
          }
          return response;
        });
  }
  
  /**
   * Same shape as getSentQuotes but for the "archived" section with the tertiary filter, marking
   * each quote archived.
   */
  public Observable<WorkerQuotesResponse> getArchivedQuotes(int page) {
    QuotesRequest params = new QuotesRequest();
    params.setSection("archived");
    applyQuotesFilter(params, filterState.tertiaryFilter, filterState.tertiarySort);
    return fetchQuotes(params, page)
        .map((response) -> {
          if (response != null && response.getWorkerQuotes() != null) {
            for (WorkerQuote quote : response.getWorkerQuotes()) {
              quote.setArchived();
            }
          }
          return response;
        });
  }
  
  /**
   * Applies no filter or sort, only the "job_done" section, and marks each returned quote done.
   */
  public Observable<WorkerQuotesResponse> getCompletedQuotes(int page) {
    QuotesRequest params = new QuotesRequest();
    params.setSection("job_done");
    return fetchQuotes(params, page)
        .map((response) -> {
          if (response != null && response.getWorkerQuotes() != null) {
            for (WorkerQuote quote : response.getWorkerQuotes()) {
              quote.setDone();
            }
          }
          return response;
        });
  }
  
  /**
   * Shared by the three quote lists; it fills page and user id into the already-sectioned request.
   */
  private Observable<WorkerQuotesResponse> fetchQuotes(QuotesRequest params, int page) {
    params.setPage(page);
    params.setUserId(session.getUserId());
    return apiService.fetchWorkerQuotes(getApiToken(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get worker quotes!"));
  }
  
  /**
   * Each field goes through putIfNotNull, so null values are left out of the body rather than sent
   * as null.
   */
  public Observable<WorkerQuote> postQuote(RequestResponseData quoteData) {
    Map<String, Object> params = new HashMap<>();
    Utils2.putIfNotNull(params, "user_id", session.getUserId());
    Utils2.putIfNotNull(params, "customer_request_id", quoteData.getRequestId());
    Utils2.putIfNotNull(params, "quote_detail", quoteData.getDescription());
    Utils2.putIfNotNull(params, "free_inspection", quoteData.isFreeInspection());
    Utils2.putIfNotNull(params, "price_min", quoteData.getMinPrice());
    Utils2.putIfNotNull(params, "price_max", quoteData.getMaxPrice());
    Utils2.putIfNotNull(params, "is_vat_included", quoteData.isIncludedChecked());
    Utils2.putIfNotNull(params, "time_min", quoteData.getMinTime());
    Utils2.putIfNotNull(params, "time_max", quoteData.getMaxTime());
    // Because retry sits before the compose, the error toast appears once, only after all three
    // attempts fail.
    return apiService.createWorkerQuote(getApiToken(), params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.withLoadingAndErrors("Can not post worker quote!", true))
        .map(WorkerQuoteResponse::getWorkerQuote);
  }
  
  public Observable<WorkerQuote> getWorkerQuote(String id) {
    return apiService.fetchWorkerQuote(getApiToken(), id)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get worker quote!"))
        .map(WorkerQuoteResponse::getWorkerQuote);
  }
  
  /**
   * The note is sent as given, including null, together with the current user id.
   */
  public Observable<WorkerQuote> updateQuoteNotes(String workerNote, String workerQuoteId) {
    Map<String, Object> params = new HashMap<>();
    params.put("user_id", session.getUserId());
    params.put("worker_notes", workerNote);
    return apiService.updateWorkerQuote(getApiToken(), workerQuoteId, params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not update worker quote with note!"))
        .map(WorkerQuoteResponse::getWorkerQuote);
  }
  
  /**
   * The status enum name is lower-cased with Locale.US, so WAITING_CUSTOMER_REVIEW is sent as
   * "waiting_customer_review" regardless of device language.
   */
  public Observable<WorkerQuote> askForReview(String workerQuoteId) {
    Map<String, Object> params = new HashMap<>();
    params.put("user_id", session.getUserId());
    params.put("status", WorkerQuote.Status.WAITING_CUSTOMER_REVIEW.toString().toLowerCase(Locale.US));
    return apiService.updateWorkerQuote(getApiToken(), workerQuoteId, params)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not ask for review!"))
        .map(WorkerQuoteResponse::getWorkerQuote);
  }
  
  /**
   * Emits the whole transaction list as one item, or nothing after logging if all three attempts
   * fail.
   */
  public Observable<List<Transaction>> getTransactionHistory() {
    return apiService.fetchTransactions(getApiToken(), session.getUserId())
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get history!"))
        .map(TransactionsResponse::getTransactions);
  }
  
  /**
   * The created transaction is discarded; the emitted User comes from refreshCurrentUser, so the
   * session credits are reloaded after the purchase.
   */
  public Observable<User> postTransaction(double amount, String currency, int quantity, String description) {
    return apiService.createTransaction(getApiToken(), session.getUserId(), amount, currency, quantity, description)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not post transaction for user: " + session.getUserId() + " with " + quantity + " credits!"))
        .map(TransactionsResponse::getTransaction)
        .flatMap((transaction) -> refreshCurrentUser());
  }
  
  /**
   * Not retried; a failure is logged with the user id and the stream completes empty.
   */
  public Observable<PrefilledAnswer> createTemplate(String title, String body) {
    return apiService.createPrefilledAnswer(getApiToken(), session.getUserId(), title, body)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not create template for user: " + session.getUserId()))
        .map(PrefilledAnswerResponse::getPrefilledAnswer);
  }
  
  /**
   * Emits the full list of templates for the current user as a single item.
   */
  public Observable<List<PrefilledAnswer>> getTemplates() {
    return apiService.fetchPrefilledAnswers(getApiToken(), session.getUserId())
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not get templates for user: " + session.getUserId()))
        .map(PrefilledAnswersResponse::getPrefilledAnswers);
  }
  
  /**
   * The template id and user id both go to the server, which receives the new subject and body.
   */
  public Observable<PrefilledAnswer> updateTemplate(String id, String subject, String body) {
    return apiService.updatePrefilledAnswer(getApiToken(), id, session.getUserId(), subject, body)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not update template for user: " + session.getUserId()))
        .map(PrefilledAnswerResponse::getPrefilledAnswer);
  }
  
  /**
   * Emits the deleted template as returned by the server.
   */
  public Observable<PrefilledAnswer> deleteTemplate(String id) {
    return apiService.deletePrefilledAnswer(getApiToken(), id, session.getUserId())
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not delete template for user: " + session.getUserId()))
        .map(PrefilledAnswerResponse::getPrefilledAnswer);
  }
  
  /**
   * The two flags pick the user type ("customer" or "worker") and the content type ("survey" or
   * "web_page") sent to the server.
   */
  public Observable<WebViewUrl> getWebViewUrl(boolean isCustomer, boolean isSurvey) {
    String userId = session.getUserId();
    String userType = isCustomer ? "customer" : "worker";
    String contentType = isSurvey ? "survey" : "web_page";
    // Without a stored user id no request is made and the stream completes empty.
    return (Utils2.isEmptyText(userId)
        ? Observable.empty()
        : apiService.fetchWebViewUrlsAvailable(getApiToken(), userId, userType, contentType)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler(String.format("Can not get %s for user: %s with user type %s", contentType, userId, userType)))
        .map(WebViewUrlResponse::getUrl));
  }
  
  /**
   * Subscribes internally; the result is only logged.
   */
  public void reportSurvey(String url) {
    apiService.completeWebViewUrl(getApiToken(), session.getUserId(), url)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .compose(this.errorHandler("Can not report survey for user: " + session.getUserId() + " for url: " + url))
        .subscribe((response) -> Utils2.logDebug("Api-Survey", "Successful survey report"),
            (e) -> Utils2.logException("Api-Survey", "Error on survey report!", e));
  }
  
  /**
   * Double-checked loading: the volatile field is tested without the lock, then again under
   * tokenLock before reading AppPreferences. If the preference is also empty, the next call tries
   * again.
   */
  private String getApiToken() {
    if (Utils2.isEmptyText(apiToken)) {
      synchronized (tokenLock) {
        if (Utils2.isEmptyText(apiToken)) {
          apiToken = session.getInstallationToken();
        }
      }
    }
    return apiToken;
  }
  
  /**
   * Builds the device description sent when creating or updating the installation.
   */
  @NonNull
  private Map<String, Object> buildInstallationParams(@Nullable String pushToken, @Nullable Location location) {
    Map<String, Object> params = new HashMap<>();
    params.put("os", "android");
    params.put("os_version", Build.VERSION.RELEASE);
    params.put("device_model", Build.MODEL);
    params.put("current_app_version", "3.3.4");
    params.put("current_app_build", String.valueOf(349));
    // Only the language code of the default locale is sent, such as "it" for Italian, not the
    // country.
    params.put("locale", Locale.getDefault().getLanguage());
    if (!Utils2.isEmptyText(pushToken)) {
      params.put("android_token_push", pushToken);
    }
    if (location != null) {
      params.put("latitude", location.getLatitude());
      params.put("longitude", location.getLongitude());
    }
    return params;
  }
  
  @NonNull
  private Map<String, Object> buildUserParams(@NonNull UserWrapper user, @Nullable Boolean isWorker, @Nullable Boolean isCustomer, @Nullable Location location) {
    Map<String, Object> params = new HashMap<>();
    Utils2.putIfNotNull(params, "email", user.getEmail());
    Utils2.putIfNotNull(params, "phone_number", user.getPhone());
    Utils2.putIfNotNull(params, "fb_id", user.getFacebookId());
    Utils2.putIfNotNull(params, "fb_access_token", user.getFacebookToken());
    Utils2.putIfNotNull(params, "google_id", user.getGoogleId());
    Utils2.putIfNotNull(params, "google_access_token", user.getGoogleToken());
    Utils2.putIfNotNull(params, "first_name", user.getName());
    Utils2.putIfNotNull(params, "last_name", user.getLastName());
    if (user.getPicture() != null) {
      // The picture is read through Utils2 using the stored context; if no bytes come back, the
      // field is left out.
      byte[] bytes = Utils2.loadImageBytes(context, user.getPicture());
      if (bytes != null) {
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        Utils2.putIfNotNull(params, "profile_picture_data", Base64.encodeToString(bytes, Base64.NO_WRAP));
      }
    }
    Utils2.putIfNotNull(params, "id", user.getFirebaseId());
    Utils2.putIfNotNull(params, "idToken", user.getFirebaseToken());
    // Role flags are added only when true; false and null both leave the key out.
    if (Utils2.booleanOrFalse(isWorker)) {
      params.put("is_worker", isWorker);
    }
    if (Utils2.booleanOrFalse(isCustomer)) {
      params.put("is_customer", isCustomer);
    }
    if (location != null) {
      params.put("last_latitude", location.getLatitude());
      params.put("last_longitude", location.getLongitude());
    }
    return params;
  }
  
  /**
   * Package-visible for tests. Writes the returned user into the session only when no user id is
   * stored yet or when the ids match case-insensitively; responses for any other user are ignored.
   */
  @VisibleForTesting
  void saveUser(User user) {
    String id = session.getUserId();
    if (id != null && !id.equalsIgnoreCase(user.getId())) {
      return;
    }
    session.setUserId(user.getId());
    session.setEmail(user.getEmail());
    session.setFirstName(user.getFirstName());
    session.setLastName(user.getLastName());
    session.setCredits(user.getCredits());
    session.setAvatarUrl(user.getProfilePictureUrl());
    session.setLogoUrl(user.getCompanyLogoUrl());
    session.setProfilePercentage(Utils2.intOrZero(user.getProfilePercentage()));
    session.setWorkerStatus(user.getWorkerStatus());
    // Pending activation is only ever set here, never cleared, so a later status change leaves the
    // flag as it was.
    if (user.getWorkerStatus() == User.Status.WAITING_FOR_REVIEW) {
      session.setActivationPending(true);
    }
    // A stored radius of 15000 becomes 15; a missing radius or location is stored as null.
    session.setOperativityRadius(user.getOperativityRadius() == null ? null : user.getOperativityRadius() / 1000);
    session.setOperativityCenter(user.getOperativityLocation() == null ? null : new LatLng(user.getOperativityLocation().getLatitude(), user.getOperativityLocation().getLongitude()));
    session.setCompanyDescription(user.getCompanyDescription());
    session.setCompanySite(user.getWebsiteUrl());
    session.setCategories(user.getCategories());
    session.setCompanyCode(user.getVat());
    session.setCompanyName(user.getCompanyName());
    session.setExitCost(user.getCallingCost());
    session.setHourCost(user.getHourlyCost());
    session.setLanguages(user.getSpokenLanguages());
    session.setPaymentOptions(user.getAcceptedPayments());
    session.setDays(user.getWorkingDays());
    session.setTimes(user.getWorkingHours());
    // Registration counts as complete once the server returns an email, and the information step
    // once an operativity location exists.
    if (!Utils2.isEmptyText(user.getEmail())) {
      session.markRegistrationCompleted();
    }
    if (user.getOperativityLocation() != null) {
      session.markInformationCompleted();
    }
  }
  
  /**
   * The status, tag and keyword lists must be non-null, because isEmpty is called on each of them.
   */
  private void applyQuotesFilter(QuotesRequest params, RequestFilterState.RequestFilter filter, RequestFilterState.SortOrder order) {
    params.setRead(filter.getFlag());
    List<String> statuses = filter.getStatuses();
    // Empty lists leave the request field unset rather than sending an empty list.
    if (!statuses.isEmpty()) {
      params.setStatuses(statuses);
    }
    List<String> categories = filter.getTags();
    if (!categories.isEmpty()) {
      params.setCategories(categories);
    }
    List<String> timings = filter.getKeywords();
    if (!timings.isEmpty()) {
      params.setTimings(timings);
    }
    params.setSortBy(order.field);
    params.setOrder(order.direction);
  }
  
  /**
   * With isRed, a failed request also shows the API error toast.
   */
  private <T> Observable.Transformer<T, T> withLoadingAndErrors(final String logMessage, final boolean isRed) {
    // With isRed false this is the same as errorHandler alone. The toast hook runs before
    // errorHandler, because errorHandler swallows the error.
    return (source) -> (isRed ? source.doOnError((err) -> toaster.showApiErrorToast()) : source)
        .compose(this.<T>errorHandler(logMessage));
  }
  
  /**
   * Ends every failure as an empty completion, so subscribers after this compose never receive
   * onError and see only onCompleted.
   */
  private <T> Observable.Transformer<T, T> errorHandler(final String code) {
    return (source) -> source.onErrorResumeNext((err) -> {
      StringBuilder logMessage = new StringBuilder(code);
      if (err instanceof HttpException) {
        ErrorBody errors = null;
        try {
          // Reads the HTTP error body as JSON into ErrorBody; a missing body or invalid JSON
          // throws here and is caught.
          errors = new Gson().fromJson(((HttpException) err).response().errorBody().string(), ErrorBody.class);
        } catch (Exception ex) {
          // Unreadable error body: logged without details
        }
        if (errors != null && errors.getErrors() != null) {
          logMessage.append(" ").append(errors.getErrors().toString());
        }
      }
      Utils2.logException("API-error", logMessage.toString(), err);
      // Returning empty rather than the error is what lets callers chain flatMap steps without
      // error handlers.
      return Observable.empty();
    });
  }
  
  
  /**
   * Returned raw: no scheduler, retry or error handling is applied, so the caller chooses them and
   * receives errors directly.
   */
  public Observable<CategoriesApiResponse> getAllCategories(@Nullable String lastTimestamp) {
    return apiService.fetchAllCategories(getApiToken(), "all", lastTimestamp);
  }
  
  /**
   * Blocks the calling thread until the response arrives and returns null when the server answers
   * with a non-2xx status.
   */
  public CategoriesApiResponse getCategoriesSync(String id) throws IOException {
    return apiService.fetchChildCategories(getApiToken(), id).execute().body();
  }
  
  /**
   * Asynchronous variant of getCategoriesSync; the callback receives the Retrofit result.
   */
  public void fetchCategoriesFor(String id, Callback<CategoriesApiResponse> callback) {
    apiService.fetchChildCategories(getApiToken(), id).enqueue(callback);
  }
  
  /**
   * Sends the current time in milliseconds as the since value, like getCategories.
   */
  public void fetchCategoriesToday(Callback<CategoriesApiResponse> callback) {
    apiService.fetchCategoriesCall(getApiToken(), String.valueOf(System.currentTimeMillis())).enqueue(callback);
  }
  
  /**
   * Adds the given coordinates to the time-stamped category query.
   */
  public void fetchCategoriesAt(float latitude, float longitude, Callback<CategoriesApiResponse> callback) {
    apiService.fetchCategoriesNear(getApiToken(), String.valueOf(System.currentTimeMillis()), latitude, longitude).enqueue(callback);
  }
  
  public void postRequest(Map<String, Object> params, Callback<RequestApiResponse> callback) {
    // A non-null QuoteStatus.unsetTextB replaces the installation token for this call. The same
    // rule applies to every request, quote and review call below.
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    apiService.createCustomerRequest(token, params).enqueue(callback);
  }
  
  /**
   * Uses the same token choice as postRequest.
   */
  public void fetchRequest(String requestId, Callback<RequestApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    apiService.fetchCustomerRequest(token, requestId).enqueue(callback);
  }
  
  /**
   * Always asks with the third argument set to true for the given user.
   */
  public void fetchRequests(String userId, Callback<RequestsApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    apiService.fetchCustomerRequests(token, userId, true).enqueue(callback);
  }
  
  /**
   * A caller's map is changed in place; a null map is replaced with a new one.
   */
  public void updateRequest(String userId, String requestId, Map<String, Object> params, Callback<RequestApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    // user_id is added only when the caller has not set it, so an explicit value wins.
    params = params == null ? new HashMap<>() : params;
    if (!params.containsKey("user_id")) {
      params.put("user_id", userId);
    }
    apiService.updateCustomerRequest(token, requestId, params).enqueue(callback);
  }
  
  /**
   * Token choice as in postRequest; both ids are passed through.
   */
  public void fetchQuotesFor(String userId, String requestId, Callback<QuotesApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    apiService.fetchWorkerQuotesForRequest(token, userId, requestId).enqueue(callback);
  }
  
  /**
   * Only the quote id and token reach the request.
   */
  public void fetchQuote(String userId, String quoteId, Callback<QuoteApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    apiService.fetchWorkerQuoteCall(token, quoteId).enqueue(callback);
  }
  
  /**
   * Same map handling as updateRequest before submitting the quote.
   */
  public void updateQuote(String userId, String quoteId, Map<String, Object> params, Callback<QuoteApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    params = params == null ? new HashMap<>() : params;
    if (!params.containsKey("user_id")) {
      params.put("user_id", userId);
    }
    apiService.submitWorkerQuote(token, quoteId, params).enqueue(callback);
  }
  
  /**
   * Fills user_id and worker_quote_id only when absent, so a caller's values take precedence.
   */
  public void postReview(String userId, String quoteId, Map<String, Object> params, Callback<ReviewApiResponse> callback) {
    String token = QuoteStatus.unsetTextB != null ? QuoteStatus.unsetTextB : getApiToken();
    params = params == null ? new HashMap<>() : params;
    if (!params.containsKey("user_id")) {
      params.put("user_id", userId);
    }
    if (!params.containsKey("worker_quote_id")) {
      params.put("worker_quote_id", quoteId);
    }
    apiService.createWorkerReview(token, params).enqueue(callback);
  }
}
