package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * JSON body of the worker quotes page query. Gson leaves null fields out, so a value that is never
 * set is not sent.
 */
@Data
public final class QuotesRequest {

    @SerializedName("user_id") String userId;
    @SerializedName("section") String section;
    @SerializedName("page") Integer page;
    @SerializedName("read") Boolean read;
    @SerializedName("statuses") List<String> statuses;
    @SerializedName("categories") List<String> categories;
    @SerializedName("timings") List<String> timings;
    @SerializedName("sort_by") String sortBy;
    @SerializedName("order") String order;
}
