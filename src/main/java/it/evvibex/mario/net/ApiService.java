/*
 * Declares the backend endpoints as Retrofit methods whose relative paths resolve against the base
 * URL of the Retrofit instance that creates the service. Methods returning Call run when executed
 * or enqueued, and Observable methods run when subscribed. Form-encoded methods send @Field and
 * @FieldMap values as body parameters, while fetchCustomerRequestsPage and fetchWorkerQuotes send
 * a serialized @Body object instead. Every method except createInstallation, updateInstallation,
 * updateOneSignalUser and fetchConfigurations sends an installationToken header, and several paths
 * are declared more than once with different parameters or result types.
 */
package it.evvibex.mario.net;

import android.support.annotation.Nullable;

import it.evvibex.mario.customer.api.responses.CategoriesApiResponse;
import it.evvibex.mario.customer.api.responses.QuoteApiResponse;
import it.evvibex.mario.customer.api.responses.QuotesApiResponse;
import it.evvibex.mario.customer.api.responses.RequestApiResponse;
import it.evvibex.mario.customer.api.responses.RequestsApiResponse;
import it.evvibex.mario.customer.api.responses.ReviewApiResponse;
import it.evvibex.mario.model.net.AppVersion;
import it.evvibex.mario.model.net.CategoriesResponse;
import it.evvibex.mario.model.net.ConfigurationsResponse;
import it.evvibex.mario.model.net.InstallationResponse;
import it.evvibex.mario.model.net.LayerTokenResponse;
import it.evvibex.mario.model.net.PrefilledAnswerResponse;
import it.evvibex.mario.model.net.PrefilledAnswersResponse;
import it.evvibex.mario.model.net.QuotesRequest;
import it.evvibex.mario.model.net.RequestsRequest;
import it.evvibex.mario.model.net.RequestsResponse;
import it.evvibex.mario.model.net.TransactionsResponse;
import it.evvibex.mario.model.net.UserResponse;
import it.evvibex.mario.model.net.UsersResponse;
import it.evvibex.mario.model.net.WebViewUrlResponse;
import it.evvibex.mario.model.net.WorkerQuoteResponse;
import it.evvibex.mario.model.net.WorkerQuotesResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiService {

    /**
     * v1
     */

    @FormUrlEncoded
    @POST("api/v1/customer_requests")
    Call<RequestApiResponse> createCustomerRequest(@Header("installationToken") String installationToken,
                                                   @FieldMap Map<String, Object> params);

    /**
     * Retrofit URL-encodes requestId into {request_id} and throws on a null value, while a null
     * installationToken simply leaves the header out.
     */
    @GET("api/v1/customer_requests/{request_id}")
    Call<RequestApiResponse> fetchCustomerRequest(@Header("installationToken") String installationToken,
                                                  @Path("request_id") String requestId);

    /**
     * Same path shape as the fetch, but POSTed as a form: each entry of params becomes one body
     * field, and Retrofit throws if the map or any value in it is null.
     */
    @FormUrlEncoded
    @POST("api/v1/customer_requests/{request_id}")
    Call<RequestApiResponse> updateCustomerRequest(@Header("installationToken") String installationToken,
                                          @Path("request_id") String requestId,
                                          @FieldMap Map<String, Object> params);

    /**
     * Call-based listing on the same path as fetchCustomerRequestsPage, but sending user_id and
     * is_customer as form fields; the Boolean is sent as its toString text, e.g. true becomes
     * "true", and a null one is omitted.
     */
    @FormUrlEncoded
    @POST("api/v1/customer_requests/all")
    Call<RequestsApiResponse> fetchCustomerRequests(@Header("installationToken") String installationToken,
                                                    @Field("user_id") String userId,
                                                    @Field("is_customer") Boolean isCustomer);

    /**
     * Paged variant of the previous endpoint: the converter on the Retrofit instance serializes
     * the RequestsRequest object, so that object's fields, not form keys, define the parameters.
     */
    @POST("api/v1/customer_requests/all")
    Observable<RequestsResponse> fetchCustomerRequestsPage(@Header("installationToken") String installationToken,
                                          @Body RequestsRequest requestsRequest);

    /**
     * The request id goes under the customer_request key rather than customer_request_id, and the
     * body is parsed into a plain Object, so no typed fields are read from it.
     */
    @FormUrlEncoded
    @POST("api/v1/customer_requests/hide")
    Call<Object> hideCustomerRequest(@Header("installationToken") String installationToken,
                      @Field("user_id") String userId,
                      @Field("customer_request") String requestId);

    /**
     * Creates a quote from the field map and emits a WorkerQuoteResponse, whereas the Call-based
     * quote endpoints parse into QuoteApiResponse.
     */
    @FormUrlEncoded
    @POST("api/v1/worker_quotes")
    Observable<WorkerQuoteResponse> createWorkerQuote(@Header("installationToken") String installationToken,
                                         @FieldMap Map<String, Object> params);

    /**
     * submitWorkerQuote and updateWorkerQuote post a field map to the same worker_quotes/{id}
     * path; they differ only in Call versus Observable and in the class the response is parsed
     * into.
     */
    @FormUrlEncoded
    @POST("api/v1/worker_quotes/{worker_quote}")
    Call<QuoteApiResponse> submitWorkerQuote(@Header("installationToken") String installationToken,
                           @Path("worker_quote") String quoteId,
                           @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/v1/worker_quotes/{id}")
    Observable<WorkerQuoteResponse> updateWorkerQuote(@Header("installationToken") String installationToken,
                                               @Path("id") String quoteId,
                                               @FieldMap Map<String, Object> params);

    @GET("api/v1/worker_quotes/{worker_quote}")
    Call<QuoteApiResponse> fetchWorkerQuoteCall(@Header("installationToken") String installationToken,
                           @Path("worker_quote") String quoteId);

    /**
     * Observable twin of fetchWorkerQuoteCall for the same GET path, parsing into
     * WorkerQuoteResponse.
     */
    @GET("api/v1/worker_quotes/{id}")
    Observable<WorkerQuoteResponse> fetchWorkerQuote(@Header("installationToken") String installationToken,
                           @Path("id") String quotId);

    /**
     * Lists the quotes of one customer request with form fields; fetchWorkerQuotes below calls the
     * same path with a QuotesRequest body and receives the paged WorkerQuotesResponse, filled from
     * current_page, size, total_items and total_pages.
     */
    @FormUrlEncoded
    @POST("api/v1/worker_quotes/all")
    Call<QuotesApiResponse> fetchWorkerQuotesForRequest(@Header("installationToken") String installationToken,
                                   @Field("user_id") String userId,
                                   @Field("customer_request_id") String requestId);

    @POST("api/v1/worker_quotes/all")
    Observable<WorkerQuotesResponse> fetchWorkerQuotes(@Header("installationToken") String installationToken,
                          @Body QuotesRequest quotesRequest);

    @FormUrlEncoded
    @POST("api/v1/worker_reviews")
    Call<ReviewApiResponse> createWorkerReview(@Header("installationToken") String installationToken,
                          @FieldMap Map<String, Object> params);

    /**
     * Four methods post to api/v1/categories; this one and fetchCategoriesSince send only a
     * timestamp and differ in Call versus Observable and in the response class.
     */
    @FormUrlEncoded
    @POST("api/v1/categories")
    Call<CategoriesApiResponse> fetchCategoriesCall(@Header("installationToken") String installationToken,
                          @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("api/v1/categories")
    Observable<CategoriesResponse> fetchCategoriesSince(@Header("installationToken") String installationToken,
                          @Field("timestamp") String timestamp);

    /**
     * Adds an all field next to timestamp; both are strings, so the caller chooses the exact text
     * sent.
     */
    @FormUrlEncoded
    @POST("api/v1/categories")
    Observable<CategoriesApiResponse> fetchAllCategories(@Header("installationToken") String installationToken,
                          @Field("all") String all,
                          @Field("timestamp") String timestamp);

    /**
     * The primitive floats are always sent, formatted by Float.toString, e.g. 45.46f becomes
     * "45.46", while a null timestamp is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/v1/categories")
    Call<CategoriesApiResponse> fetchCategoriesNear(@Header("installationToken") String installationToken,
                           @Field("timestamp") String timestamp,
                           @Field("latitude") float latitude,
                           @Field("longitude") float longitude);

    /**
     * A different path, categories/children, which sends only parent_id and no timestamp.
     */
    @FormUrlEncoded
    @POST("api/v1/categories/children")
    Call<CategoriesApiResponse> fetchChildCategories(@Header("installationToken") String installationToken,
                          @Field("parent_id") String parentId);

    @FormUrlEncoded
    @POST("api/v1/layer/token")
    Observable<LayerTokenResponse> createLayerToken(@Header("installationToken") String installationToken,
                                       @Field("name") String name,
                                       @Field("nonce") String nonce);

    /**
     * The only v2 path here: user creation posts to api/v2/users, while fetchUser and updateUser
     * stay on api/v1/users/{id}.
     */
    @FormUrlEncoded
    @POST("api/v2/users")
    Observable<UserResponse> createUser(@Header("installationToken") String installationToken,
                                              @FieldMap Map<String, Object> params);

    @GET("api/v1/users/{id}")
    Observable<UserResponse> fetchUser(@Header("installationToken") String installationToken,
                                              @Path("id") String userId);

    /**
     * Takes no installationToken header; the nullable flags are dropped when null and sent as
     * "true" or "false" otherwise, next to the entries of params.
     */
    @FormUrlEncoded
    @POST("api/v1/installations")
    Observable<InstallationResponse> createInstallation(@FieldMap Map<String, Object> params,
                                                 @Field("is_worker") @Nullable Boolean isWorker,
                                                 @Field("is_customer") @Nullable Boolean isCustomer);

    /**
     * PATCHes the same installation resource with the same nullable-flag handling;
     * updateOneSignalUser below patches this path with a single field.
     */
    @FormUrlEncoded
    @PATCH("api/v1/installations/{id}")
    Observable<InstallationResponse> updateInstallation(@Path("id") String id,
                                               @FieldMap Map<String, Object> params,
                                               @Field("is_worker") @Nullable Boolean isWorker,
                                               @Field("is_customer") @Nullable Boolean isCustomer);

    @FormUrlEncoded
    @PATCH("api/v1/users/{id}")
    Observable<UserResponse> updateUser(@Header("installationToken") String installationToken,
                                               @Path("id") String id,
                                               @FieldMap Map<String, Object> params);

    /**
     * Patches the same users/{id} path as updateUser but with typed fields: each Set sends one
     * repeated field per element under its bracketed key, e.g. workingDays {mon, tue} sends
     * working_days[] twice. A null Set or cost is omitted, and an empty Set sends nothing for that
     * key.
     */
    @FormUrlEncoded
    @PATCH("api/v1/users/{id}")
    Observable<UserResponse> updateWorkerProfile(@Header("installationToken") String installationToken,
                                               @Path("id") String id,
                                               @Field("category_ids[]") Set<String> workSubCategoryIds,
                                               @Field("working_days[]") Set<String> workingDays,
                                               @Field("working_hours[]") Set<String> workingHours,
                                               @Field("calling_cost") Float callingCost,
                                               @Field("hourly_cost") Float hourlyCost,
                                               @Field("accepted_payments[]") Set<String> acceptedPayments,
                                               @Field("spoken_languages[]") Set<String> spokenLanguages);

    /**
     * user_id_array[] is repeated once per element of userIds, in list order, while user_id
     * carries the caller's own id.
     */
    @FormUrlEncoded
    @POST("api/v1/users/profiles")
    Observable<UsersResponse> fetchUserProfiles(@Header("installationToken") String installationToken,
                                   @Field("user_id") String myUserId,
                                   @Field("user_id_array[]") List<String> userIds);

    /**
     * Title and text are sent together; a null one is omitted from the body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @PATCH("api/v1/prefilled_answers/{id}")
    Observable<PrefilledAnswerResponse> updatePrefilledAnswer(@Header("installationToken") String installationToken,
                                               @Path("id") String id,
                                               @Field("user_id") String myUserId,
                                               @Field("title") String title,
                                               @Field("text") String text);

    @FormUrlEncoded
    @POST("api/v1/prefilled_answers")
    Observable<PrefilledAnswerResponse> createPrefilledAnswer(@Header("installationToken") String installationToken,
                                               @Field("user_id") String myUserId,
                                               @Field("title") String title,
                                               @Field("text") String text);

    /**
     * Deletion is a POST to prefilled_answers/delete/{id}, not an HTTP DELETE, and it still
     * carries user_id like the other prefilled-answer calls.
     */
    @FormUrlEncoded
    @POST("api/v1/prefilled_answers/delete/{id}")
    Observable<PrefilledAnswerResponse> deletePrefilledAnswer(@Header("installationToken") String installationToken,
                                                       @Path("id") String id,
                                                       @Field("user_id") String myUserId);

    @FormUrlEncoded
    @POST("api/v1/prefilled_answers/all")
    Observable<PrefilledAnswersResponse> fetchPrefilledAnswers(@Header("installationToken") String installationToken,
                                               @Field("user_id") String myUserId);

    /**
     * v1
     */

    @FormUrlEncoded
    @POST("api/v1/transactions/all")
    Observable<TransactionsResponse> fetchTransactions(@Header("installationToken") String installationToken,
                                                @Field("user_id") String userId);

    /**
     * amount and credits are boxed, so a null one is left out; amount is formatted by
     * Double.toString, e.g. 4.99 becomes "4.99", and purchaseToken is sent under
     * in_app_purchase_id.
     */
    @FormUrlEncoded
    @POST("api/v1/transactions")
    Observable<TransactionsResponse> createTransaction(@Header("installationToken") String installationToken,
                                                @Field("user_id") String userId,
                                                @Field("amount") Double amount,
                                                @Field("currency_code") String currencyCode,
                                                @Field("credits") Integer credits,
                                                @Field("in_app_purchase_id") String purchaseToken);

    @FormUrlEncoded
    @POST("api/v1/urls/completed")
    Observable<WebViewUrlResponse> completeWebViewUrl(@Header("installationToken") String installationToken,
                                               @Field("user_id") String myUserId,
                                               @Field("url_id") String urlId);

    /**
     * Sends three strings, the user id, the user type and the url type, and emits the same
     * WebViewUrlResponse type as urls/completed.
     */
    @FormUrlEncoded
    @POST("api/v1/urls/has_any")
    Observable<WebViewUrlResponse> fetchWebViewUrlsAvailable(@Header("installationToken") String installationToken,
                                               @Field("user_id") String myUserId,
                                               @Field("user_type") String userType,
                                               @Field("url_type") String actionType);

    /**
     * Patches only onesignal_user_id on the installation and, like the other installation calls,
     * sends no installationToken header.
     */
    @FormUrlEncoded
    @PATCH("api/v1/installations/{id}")
     Observable<InstallationResponse> updateOneSignalUser(@Path("id") String id,
                                                   @Field("onesignal_user_id") String playerId);

    /**
     * A GET that carries only the token header, with no path value, query or body.
     */
    @GET("api/v1/updates/current_version")
     Observable<AppVersion> fetchAppVersion(@Header("installationToken") String installationToken);

    /**
     * The only method with no parameters at all: no header, path value or body.
     */
    @GET("api/v1/configurations/all")
    Observable<ConfigurationsResponse> fetchConfigurations();


}
