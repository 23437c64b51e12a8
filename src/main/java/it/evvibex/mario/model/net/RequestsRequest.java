package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * JSON body of the customer requests page query. Gson leaves null fields out, so a value that is
 * never set is not sent.
 */
@Data
public final class RequestsRequest {

    @SerializedName("user_id") String userId;
    @SerializedName("page") Integer page;
    @SerializedName("latitude") Double latitude;
    @SerializedName("longitude") Double longitude;
    @SerializedName("radius") Integer radius;
    @SerializedName("credits_from") Integer creditsFrom;
    @SerializedName("credits_to") Integer creditsTo;
    @SerializedName("responses_from") Integer responsesFrom;
    @SerializedName("responses_to") Integer responsesTo;
    @SerializedName("timings") List<String> timings;
    @SerializedName("categories") List<String> categories;
    @SerializedName("sort_by") String sortBy;
    @SerializedName("order") String order;
}
