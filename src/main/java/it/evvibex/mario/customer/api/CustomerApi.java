/*
 * Wraps the app's MarioApi client for the customer side: categories, service requests, worker
 * quotes and reviews. Most methods use the Context to reach MarioApi via App.getAppComponent, the
 * stored user id via CustomerPreferences and localized text via ErrorMessages. They then make an
 * asynchronous Retrofit call whose Callback unwraps the response body on success. Each call
 * reports a null response, a non-success status, an empty body or a transport failure through
 * onError, using one ErrorMessages getter per method. Request creation and update send a form map
 * in which nested lists travel as JSON strings and photos as scaled base64. prepareCategories
 * keeps question state in CustomerSession.
 */
package it.evvibex.mario.customer.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.QuoteStatus;
import it.evvibex.mario.customer.api.helpers.ErrorMessages;
import it.evvibex.mario.customer.api.helpers.RequestPartitioner;
import it.evvibex.mario.customer.api.responses.CategoriesApiResponse;
import it.evvibex.mario.customer.api.responses.QuoteApiResponse;
import it.evvibex.mario.customer.api.responses.QuotesApiResponse;
import it.evvibex.mario.customer.api.responses.RequestApiResponse;
import it.evvibex.mario.customer.api.responses.RequestsApiResponse;
import it.evvibex.mario.customer.api.responses.ReviewApiResponse;
import it.evvibex.mario.customer.callbacks.RequestsCallback;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.repository.CustomerPreferences;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.model.vo.Question;
import it.evvibex.mario.customer.model.vo.Review;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.ImageUtils;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.net.MarioApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CustomerApi {

    /**
     * Log tag for Utils2.logException, used when a synchronous category fetch, an image encoding
     * or a question serialization fails.
     */
    private static final String TAG = "ApiDispatcher";

    //region Categories
    public void fetchCategories(final Context context, final ValueCallback<List<Category>> callback) {
        // Fetches the full category list. With a null callback the call is still made but its
        // outcome is dropped. On success the categories are run through Utils2.filterList with
        // Category::isActive before reaching the caller.
        MarioApi api = App.getAppComponent(context).networkManager();
        api.fetchCategoriesToday(new Callback<CategoriesApiResponse>() {
            @Override
            public void onResponse(Call<CategoriesApiResponse> call, Response<CategoriesApiResponse> response) {
                if (callback != null) {
                    // A null response, a non-2xx status and an empty body are all reported with
                    // the same default message as a transport failure in onFailure, so the caller
                    // cannot tell them apart; the same three-way check recurs in every response
                    // handler below.
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getDefaultErrorMessage(context));
                    } else {
                        List<Category> categories = response.body().getCategories();
                        callback.onSuccess(Utils2.filterList(categories, Category::isActive));
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoriesApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getDefaultErrorMessage(context));
                }
            }
        });
    }

    public void fetchNearbyCategories(final Context context,
                                      final Double latitude, final Double longitude,
                                      final ValueCallback<List<Category>> callback) {
        // Both coordinates are required: if either is null the call falls back to fetchCategories,
        // so the caller receives the full category list instead of nearby categories.
        if (latitude != null && longitude != null) {
            // Each Double goes through its decimal string and Float.parseFloat, narrowing it to
            // float precision because fetchCategoriesAt takes Float values; near a latitude of 45
            // a float can only step by about 0.000004 degrees.
            Float lat = Float.parseFloat(latitude + "");
            Float lng = Float.parseFloat(longitude + "");

            MarioApi api = App.getAppComponent(context).networkManager();
            api.fetchCategoriesAt(lat, lng, new Callback<CategoriesApiResponse>() {
                @Override
                public void onResponse(Call<CategoriesApiResponse> call, Response<CategoriesApiResponse> response) {
                    if (callback != null) {
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            callback.onError(ErrorMessages.getDefaultErrorMessage(context));
                        } else {
                            callback.onSuccess(Utils2.filterList(response.body().getCategories(), Category::isActive));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoriesApiResponse> call, Throwable t) {
                    if (callback != null) {
                        callback.onError(ErrorMessages.getDefaultErrorMessage(context));
                    }
                }
            });
        } // we don't have coordinates, fetch everything
        else {
            fetchCategories(context, callback);
        }
    }

    public void fetchChildCategories(final Context context, String categoryId, final ValueCallback<List<Category>> callback) {

        // Lists the subcategories of categoryId asynchronously, filtered like the top-level lists;
        // unlike them, both error paths use the generic error message.
        MarioApi api = App.getAppComponent(context).networkManager();
        api.fetchCategoriesFor(categoryId, new Callback<CategoriesApiResponse>() {
            @Override
            public void onResponse(Call<CategoriesApiResponse> call, Response<CategoriesApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getGenericErrorMessage(context));
                    } else {
                        List<Category> categories = response.body().getCategories();
                        callback.onSuccess(Utils2.filterList(categories, Category::isActive));
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoriesApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getGenericErrorMessage(context));
                }
            }
        });
    }

    public CategoriesApiResponse getChildCategoriesSync(final Context context, String categoryId) {
        // Blocking variant used by prepareCategories on a worker thread: an IOException is logged
        // and yields null, so a caller gets null on network failure, while other exceptions
        // propagate.
        MarioApi api = App.getAppComponent(context).networkManager();
        CategoriesApiResponse response = null;

        try {
            response = api.getCategoriesSync(categoryId);
        } catch (IOException e) {
            Utils2.logException(TAG, "Can not list child categories!", e);
        }

        return response;
    }
    //endregion

    //region Requests
    public void createRequest(final Context context, List<Category> categories,
                              FormattedAddress address,
                              List<String> picturesUri,
                              final String description,
                              final String interventionTiming,
                              final boolean isContactShared,
                              final ValueCallback<CustomerRequest> callback) {
        // A no-argument Handler binds to the calling thread's Looper, so the payload below is
        // built later on that same thread and createRequest returns at once; calling it from a
        // thread without a Looper throws.
        Handler handler = new Handler();
        handler.post(() -> {
            Gson gson = new Gson();
            Map<String, Object> data = new HashMap<>();
            // The stored user id travels inside the form map here, whereas most other calls pass
            // it as a separate MarioApi argument.
            String userId = CustomerPreferences.getUserId(context);

            data.put("user_id", userId);

            // Each non-null category becomes a map with its id under category, plus value when it
            // has a non-empty custom name; null entries are skipped. For example, id 12 with
            // custom name Garden yields one object holding category 12 and value Garden, while a
            // null categories list still sends an empty JSON array.
            List<HashMap<String, String>> categoriesList = new ArrayList<>();
            if (categories != null) {
                for (Category category : categories) {
                    HashMap<String, String> categoryMap = new HashMap<>();
                    if (category != null) {
                        categoryMap.put("category", category.getCategoryId());
                        if (!Utils2.isEmptyText(category.getCustomCategoryName())) {
                            categoryMap.put("value", category.getCustomCategoryName());
                        }
                        categoriesList.add(categoryMap);
                    }
                }
            }
            // Gson serializes the category list into a JSON string, which is stored as a single
            // map value rather than as a nested structure.
            data.put("categories", gson.toJson(categoriesList));

            // Address parts are sent only when non-empty and coordinates only when non-null; a
            // null address sends none of them.
            if (address != null) {
                if (!Utils2.isEmptyText(address.getFullAddress())) {
                    data.put("address", address.getFullAddress());
                }
                if (!Utils2.isEmptyText(address.getCity())) {
                    data.put("city", address.getCity());
                }
                if (!Utils2.isEmptyText(address.getZip())) {
                    data.put("postal_code", address.getZip());
                }
                if (!Utils2.isEmptyText(address.getCountry())) {
                    data.put("country", address.getCountry());
                }
                if (!Utils2.isEmptyText(address.getAdministrativeArea())) {
                    data.put("administrative_area", address.getAdministrativeArea());
                }
                if (!Utils2.isEmptyText(address.getRegion())) {
                    data.put("region", address.getRegion());
                }
                if (address.getLatitude() != null) {
                    data.put("request_location_latitude", address.getLatitude());
                }
                if (address.getLongitude() != null) {
                    data.put("request_location_longitude", address.getLongitude());
                }
            }

            // Unlike the address fields, description and intervention_timing are put
            // unconditionally, so null values go into the map as well.
            data.put("description", description);
            data.put("intervention_timing", interventionTiming);

            // is_contact_shared is added only when true; a false flag leaves the key out rather
            // than sending false.
            if (isContactShared) {
                data.put("is_contact_shared", true);
            }

            // Each URI is scaled and base64-encoded by resizeImage. A picture that throws is
            // logged and skipped, so the request is still sent with the others.
            List<String> picturesBase64 = new ArrayList<>();
            if (!CollectionUtils.isEmptyList(picturesUri)) {
                for (String photoUri : picturesUri) {
                    try {
                        picturesBase64.add(resizeImage(context, photoUri));
                    } catch (Exception e) {
                        Utils2.logException(TAG, "Can not resize bitmap!", e);
                    }
                }
            }

            // pictures_data is left out whenever no picture was encoded.
            if (!CollectionUtils.isEmptyList(picturesBase64)) {
                data.put("pictures_data", gson.toJson(picturesBase64));
            }

            MarioApi api = App.getAppComponent(context).networkManager();
            api.postRequest(data, new Callback<RequestApiResponse>() {
                @Override
                public void onResponse(Call<RequestApiResponse> call, Response<RequestApiResponse> response) {
                    if (callback != null) {
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            // Creation failures of any kind are reported with the network error
                            // message.
                            callback.onError(ErrorMessages.getNetworkErrorMessage(context));
                        } else {
                            callback.onSuccess(response.body().getCustomerRequest());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RequestApiResponse> call, Throwable t) {
                    if (callback != null) {
                        callback.onError(ErrorMessages.getNetworkErrorMessage(context));
                    }
                }
            });
        });
    }

    public void fetchRequests(final Context context, final RequestsCallback callback) {
        // Loads every request of the stored user. On success the body and this callback are both
        // handed to RequestPartitioner.partitionRequests, so delivery of the lists is left to it.
        // Errors use the unknown-error message.
        MarioApi api = App.getAppComponent(context).networkManager();
        String userId = CustomerPreferences.getUserId(context);
        api.fetchRequests(userId, new Callback<RequestsApiResponse>() {
            @Override
            public void onResponse(Call<RequestsApiResponse> call, Response<RequestsApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getUnknownErrorMessage(context));
                    } else {
                        // success
                        RequestPartitioner.partitionRequests(response.body(), callback);
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestsApiResponse> call, Throwable t) {
                // error
                if (callback != null) {
                    callback.onError(ErrorMessages.getUnknownErrorMessage(context));
                }
            }
        });
    }

    public void fetchRequest(final Context context, final String requestId, final ValueCallback<CustomerRequest> callback) {
        // Fetches a single request by id; HTTP and transport errors both map to the server error
        // message.
        MarioApi api = App.getAppComponent(context).networkManager();
        String userId = CustomerPreferences.getUserId(context);
        api.fetchRequest(requestId, new Callback<RequestApiResponse>() {
            @Override
            public void onResponse(Call<RequestApiResponse> call, Response<RequestApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getServerErrorMessage(context));
                    } else {
                        callback.onSuccess(response.body().getCustomerRequest());
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getServerErrorMessage(context));
                }
            }
        });
    }

    public void updateRequest(final Context context,
                              final String requestId,
                              final String description,
                              final String interventionTiming,
                              boolean isContactShared,
                              final CustomerRequest.Status status,
                              final String cancelledReason,
                              final List<String> photoUris,
                              final List<Question> questions,
                              final ValueCallback<CustomerRequest> callback) {
        // Same deferral as createRequest: the map is built later on the calling thread's Looper,
        // and the method returns before any network work starts.
        Handler handler = new Handler();
        handler.post(() -> {
            Gson gson = new Gson();
            Map<String, Object> data = new HashMap<>();
            String userId = CustomerPreferences.getUserId(context);
            // Fields here are optional. An empty description or cancelled reason, or a null timing
            // or status, is left out of the update. An empty timing string is still sent because
            // only null is checked.
            if (!Utils2.isEmptyText(description)) {
                data.put("description", description);
            }
            if (interventionTiming != null) {
                data.put("intervention_timing", interventionTiming);
            }
            if (status != null) {
                // The CustomerRequest.Status value itself is put in the map, not a string.
                data.put("status", status);
            }
            if (!Utils2.isEmptyText(cancelledReason)) {
                data.put("cancelled_reason", cancelledReason);
            }
            // is_contact_shared is sent in every update, so false is sent explicitly, unlike
            // createRequest, which omits it.
            data.put("is_contact_shared", isContactShared);

            List<String> picturesBase64 = new ArrayList<>();
            if (!CollectionUtils.isEmptyList(photoUris)) {
                // Each entry is passed to resizeImage as a photo URI. Empty ones are skipped
                // before encoding, and ones that throw are logged and dropped.
                for (String base64 : photoUris) {
                    if (Utils2.isEmptyText(base64)) {
                        continue;
                    }
                    try {
                        picturesBase64.add(resizeImage(context, base64));
                    } catch (Exception e) {
                        Utils2.logException(TAG, "Can not resize bitmap", e);
                    }
                }
            }
            if (!CollectionUtils.isEmptyList(picturesBase64)) {
                data.put("pictures_data", gson.toJson(picturesBase64));
            }

            // multi-value picklists send "values", all other questions send "value"
            if (!CollectionUtils.isEmptyList(questions)) {
                // One JSON object is added per question that is non-null and answered; other
                // questions add nothing.
                JSONArray questionsJson = new JSONArray();
                for (Question question : questions) {
                    try {
                        JSONObject questionJson = new JSONObject();
                        if (question != null && question.hasAnswer()) {
                            questionJson.put("id", question.getId());
                            // A category type counts as multi-value when it contains "picklist"
                            // and is not "picklist_single" ignoring case. So a type such as
                            // "picklist_multi" sends values, while "picklist_single", "text" or a
                            // null type sends value.
                            if (question.getCategoryType() != null &&
                                    question.getCategoryType().contains("picklist") &&
                                    !question.getCategoryType().equalsIgnoreCase("picklist_single")) {
                                if (question.getValues() == null) {
                                    // A null answer is sent as an explicit JSON null so the key is
                                    // still present.
                                    questionJson.put("values", JSONObject.NULL);
                                } else {
                                    questionJson.put("values", question.getValuesAsJsonArray());
                                }
                            } else {
                                if (question.getValue() == null) {
                                    questionJson.put("value", JSONObject.NULL);
                                } else {
                                    questionJson.put("value", question.getValue());
                                }
                            }

                            questionsJson.put(questionJson);
                        }
                    } catch (Exception e) {
                        Utils2.logException(TAG, "Can not get question!", e);
                    }
                }
                // extra_parameters_array is sent only when at least one question produced an
                // object, and it is sent as the array's JSON string.
                if (questionsJson.length() > 0) {
                    data.put("extra_parameters_array", questionsJson.toString());
                }
            }

            // send api call
            MarioApi api = App.getAppComponent(context).networkManager();
            // User id and request id go as separate arguments beside the form map; any failure
            // maps to the failure error message.
            api.updateRequest(userId, requestId, data, new Callback<RequestApiResponse>() {
                @Override
                public void onResponse(Call<RequestApiResponse> call, Response<RequestApiResponse> response) {
                    if (callback != null) {
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            callback.onError(ErrorMessages.getFailureErrorMessage(context));
                        } else {
                            callback.onSuccess(response.body().getCustomerRequest());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RequestApiResponse> call, Throwable t) {
                    if (callback != null) {
                        callback.onError(ErrorMessages.getFailureErrorMessage(context));
                    }
                }
            });
        });
    }

    /**
     * Cancels request
     */
    public void cancelRequest(final Context context,
                              final CustomerRequest request, String cancelledReason,
                              final ValueCallback<CustomerRequest> callback) {

        // Delegates to updateRequest with the request's current description, timing and contact
        // flag plus status CANCELLED and the reason, so the same Looper deferral applies. Null
        // photos and questions add no pictures_data or extra_parameters_array. request must be
        // non-null, and an empty description is simply omitted.
        CustomerApi api = new CustomerApi();
        api.updateRequest(context,
                request.getId(), request.getDescription(), request.getInterventionTiming(),
                request.getIsContactShared(),
                CustomerRequest.Status.CANCELLED, cancelledReason,
                null, null, callback);

    }

    //endregion

    //region Quotes
    public void fetchQuotes(final Context context, String requestId, final ValueCallback<List<WorkerQuote>> callback) {
        // Lists the worker quotes for one request of the stored user; any failure maps to the
        // timeout error message.
        MarioApi api = App.getAppComponent(context).networkManager();
        String userId = CustomerPreferences.getUserId(context);
        api.fetchQuotesFor(userId, requestId, new Callback<QuotesApiResponse>() {
            @Override
            public void onResponse(Call<QuotesApiResponse> call, Response<QuotesApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getTimeoutErrorMessage(context));
                    } else {
                        callback.onSuccess(response.body().getWorkerQuotes());
                    }
                }
            }

            @Override
            public void onFailure(Call<QuotesApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getTimeoutErrorMessage(context));
                }
            }
        });
    }

    public void fetchQuote(final Context context, String quoteId, final ValueCallback<WorkerQuote> callback) {
        // Fetches one quote for the stored user; any failure maps to the request error message.
        MarioApi api = App.getAppComponent(context).networkManager();
        String userId = CustomerPreferences.getUserId(context);
        api.fetchQuote(userId, quoteId, new Callback<QuoteApiResponse>() {
            @Override
            public void onResponse(Call<QuoteApiResponse> call, Response<QuoteApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getRequestErrorMessage(context));
                    } else {
                        callback.onSuccess(response.body().getWorkerQuote());
                    }
                }
            }

            @Override
            public void onFailure(Call<QuoteApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getRequestErrorMessage(context));
                }
            }
        });
    }

    public void updateQuote(final Context context, String quoteId,
                            final String quoteDetail, final String workerNotes,
                            final Boolean freeInspection,
                            final Double priceMin, final Double priceMax,
                            final Boolean isVatIncluded,
                            final Integer timeMin, final Integer timeMax,
                            final String status, final String declinedReason,
                            final String jobNotDoneReason,
                            final ValueCallback<WorkerQuote> callback) {

        MarioApi api = App.getAppComponent(context).networkManager();
        String userId = CustomerPreferences.getUserId(context);
        // Only non-null arguments become fields, so a null argument leaves its key out of the map;
        // empty strings are still sent because only null is checked.
        Map<String, Object> map = new HashMap<>();

        if (quoteDetail != null) {
            map.put("quote_detail", quoteDetail);
        }
        if (workerNotes != null) {
            map.put("worker_notes", workerNotes);
        }
        if (freeInspection != null) {
            map.put("free_inspection", freeInspection);
        }
        if (priceMin != null) {
            map.put("price_min", priceMin);
        }
        if (priceMax != null) {
            map.put("price_max", priceMax);
        }
        if (isVatIncluded != null) {
            map.put("is_vat_included", isVatIncluded);
        }
        if (timeMin != null) {
            map.put("time_min", timeMin);
        }
        if (timeMax != null) {
            map.put("time_max", timeMax);
        }
        if (status != null) {
            map.put("status", status);
        }
        if (declinedReason != null) {
            map.put("declined_reason", declinedReason);
        }
        if (jobNotDoneReason != null) {
            map.put("job_not_done_reason", jobNotDoneReason);
        }

        api.updateQuote(userId, quoteId, map, new Callback<QuoteApiResponse>() {
            @Override
            public void onResponse(Call<QuoteApiResponse> call, Response<QuoteApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        // Unlike the other calls, the HTTP response and the requested status are
                        // passed to ErrorMessages.getResponseErrorMessage; onFailure passes null
                        // in place of the response.
                        callback.onError(ErrorMessages.getResponseErrorMessage(context, response, status));
                    } else {
                        callback.onSuccess(response.body().getWorkerQuote());
                    }
                }
            }

            @Override
            public void onFailure(Call<QuoteApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getResponseErrorMessage(context, null, status));
                }
            }
        });
    }

    public void setQuoteDecision(Context context, WorkerQuote workerQuote,
                                 String responseDetails, boolean isDeclined,
                                 ValueCallback<WorkerQuote> callback) {

        // responseDetails lands in exactly one reason field. isDeclined true sends status
        // "declined" with declined_reason, and false sends "job_not_done" with
        // job_not_done_reason. Every other quote argument is null and so not sent.
        String jobNotDoneCause = isDeclined ? null : responseDetails;
        String declineCause = isDeclined ? responseDetails : null;
        String status = isDeclined ? QuoteStatus.declined : QuoteStatus.jobNotDone;
        updateQuote(context, workerQuote.getId(),
                null, null,
                null,
                null, null,
                null, null, null,
                status, declineCause, jobNotDoneCause,
                callback);
    }

    //endregion

    //region Reviews
    public void createReview(final Context context, String quoteId, String text,
                             Float rating, Float priceRating, Float qualityRating,
                             Float communicationRating, Float accuracyRating, ValueCallback<Review> callback) {
        MarioApi api = App.getAppComponent(context).networkManager();
        String userId = CustomerPreferences.getUserId(context);
        // Only non-null text and ratings become fields, with ratings put as Float values; for
        // example, a call with text and a rating of 4.5 sends just those two keys.
        Map<String, Object> map = new HashMap<>();

        if (text != null) {
            map.put("text", text);
        }
        if (rating != null) {
            map.put("rating", rating);
        }
        if (priceRating != null) {
            map.put("price_rating", priceRating);
        }
        if (qualityRating != null) {
            map.put("quality_rating", qualityRating);
        }
        if (communicationRating != null) {
            map.put("communication_rating", communicationRating);
        }
        if (accuracyRating != null) {
            map.put("accuracy_rating", accuracyRating);
        }

        // The review is posted against quoteId for the stored user; any failure maps to the
        // unexpected error message.
        api.postReview(userId, quoteId, map, new Callback<ReviewApiResponse>() {
            @Override
            public void onResponse(Call<ReviewApiResponse> call, Response<ReviewApiResponse> response) {
                if (callback != null) {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        callback.onError(ErrorMessages.getUnexpectedErrorMessage(context));
                    } else {
                        callback.onSuccess(response.body().getReview());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviewApiResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(ErrorMessages.getUnexpectedErrorMessage(context));
                }
            }
        });
    }
    //endregion

    //region Utils
    private static String resizeImage(Context context, String photoUri) {
        // Loads the image at photoUri through ImageUtils.loadScaledBitmap with the arguments 1000
        // and 900 and returns the text from encodeBase64Default. Any exception propagates to the
        // calling loop, which logs and skips that picture.
        return ImageUtils.encodeBase64Default(ImageUtils.loadScaledBitmap(context, photoUri, 1000, 900));
    }

    public static Observable<Category> prepareCategories(final Context context,
                                                      final List<Category> categories) {
        // Runs at call time, before subscription: the session's question list is replaced with
        // questions built from all categories, which the per-category step below then looks up by
        // id.
        CustomerSession.setQuestions(Question.fillFromCategories(categories));

        // Nothing below runs until the Observable is subscribed. Categories are emitted on a new
        // thread and handled in doOnNext on another new thread, so subscribers receive each
        // category only after its picklist options are set.
        return Observable.from(categories)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnNext(category -> {
                    // Any type starting with "picklist", single or multi, triggers a blocking
                    // fetch of its children. They are filtered by Category::isActive and set as
                    // options on the first session question whose id equals the category id.
                    // getCategoryType must be non-null here.
                    if (category.getCategoryType().startsWith("picklist")) {
                        CategoriesApiResponse childCategories = new CustomerApi()
                                .getChildCategoriesSync(context, category.getCategoryId());
                        List<Category> childs = Utils2.filterList(childCategories.getCategories(), Category::isActive);

                        for (int i = 0; i < CustomerSession.getQuestions().size(); i++) {
                            if (CustomerSession.getQuestions().get(i).getId().equals(category.getCategoryId())) {
                                CustomerSession.getQuestions().get(i).setOptions(Question.fillFromCategories(childs));
                                break;
                            }
                        }
                    }
                });
    }
    //endregion

}
