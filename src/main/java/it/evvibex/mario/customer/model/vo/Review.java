package it.evvibex.mario.customer.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A customer's review of a worker quote. It travels between the review screens as a
 * Serializable extra and comes back from the server under the same keys it is sent with.
 */
@Data
public class Review implements Serializable {
    @SerializedName("worker_quote_id") String workerQuoteId;
    @SerializedName("text") String text;
    @SerializedName("rating") Float rating;
    @SerializedName("price_rating") Float priceRating;
    @SerializedName("quality_rating") Float qualityRating;
    @SerializedName("communication_rating") Float communicationRating;
    @SerializedName("accuracy_rating") Float accuracyRating;
}
