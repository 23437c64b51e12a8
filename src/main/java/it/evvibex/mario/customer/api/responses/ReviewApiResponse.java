package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.customer.model.vo.Review;

import lombok.Data;

/**
 * Gson reads "worker_review". review stays null when the key is absent.
 */
@Data
public class ReviewApiResponse {
    @SerializedName("worker_review")
    Review review;
}
