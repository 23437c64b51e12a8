/*
 * Holds one customer request as mapped from JSON: Gson fills each field from the key named in its
 * @SerializedName, and Lombok supplies accessors, equals, hashCode, toString and both
 * constructors. CustomerRequest$$Parcelable copies the same fields to and from Android parcels.
 * isActiveRequest classifies the request by its Status, whose constants correspond to lowercase
 * JSON strings.
 */
package it.evvibex.mario.model.net;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public final class CustomerRequest {
    @SerializedName("id") String id;
    @SerializedName("title") String title;
    @SerializedName("category_id") String categoryId;
    @SerializedName("category") Category category;
    /**
     * categories and optionalQuestions both hold Category objects but are read from different JSON
     * arrays.
     */
    @SerializedName("categories_array") List<Category> categories;
    @SerializedName("extra_parameters_array") List<Category> optionalQuestions;
    @SerializedName("description") String description;
    @SerializedName("price") Double price;
    @SerializedName("address") String address;
    @SerializedName("city") String city;
    @SerializedName("created_at") Date creationTime;
    @SerializedName("postal_code") String postalCode;
    @SerializedName("country") String country;
    @SerializedName("administrative_area") String administrativeArea;
    @SerializedName("region") String region;
    @SerializedName("request_location") Location requestLocation;
    @SerializedName("pictures") List<String> pictures;
    @SerializedName("request_accuracy") Integer requestAccuracy;
    @SerializedName("response_counter") Integer responseCounter;
    @SerializedName("intervention_timing") String interventionTiming;
    @SerializedName("user") User user;
    @SerializedName("is_contact_shared") Boolean isContactShared;
    @SerializedName("status") @Nullable Status status;
    @SerializedName("has_new_worker_quotes") Boolean hasNewWorkerQuotes;

    public boolean isActiveRequest() {
        // A request without a status is not considered active
        if (status == null) {
            return false;
        }
        // Only ACTIVE, TO_BE_VERIFIED and QUOTE_ACCEPTED count as active; every other status, for
        // example EXPIRED or JOB_DONE, returns false.
        switch (status) {
            case ACTIVE:
            case TO_BE_VERIFIED:
            case QUOTE_ACCEPTED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each constant's JSON value is its name in lowercase, for example "max_quote_reached" for
     * MAX_QUOTE_REACHED.
     */
    public enum Status {
        @SerializedName("active") ACTIVE,
        @SerializedName("inactive") INACTIVE,
        @SerializedName("to_be_verified") TO_BE_VERIFIED,
        @SerializedName("expired") EXPIRED,
        @SerializedName("max_quote_reached") MAX_QUOTE_REACHED,
        @SerializedName("cancelled") CANCELLED,
        @SerializedName("job_done") JOB_DONE,
        @SerializedName("quote_accepted") QUOTE_ACCEPTED,
        @SerializedName("rejected") REJECTED;

        @Override
        public String toString() {
            // For every constant this lowercased name equals its @SerializedName value, so
            // toString gives the JSON form, while parceling relies on name() instead.
            return name().toLowerCase();
        }
    }
}
