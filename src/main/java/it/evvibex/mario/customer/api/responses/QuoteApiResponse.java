/*
 * Gson target wrapping the single worker quote read from the JSON key worker_quote.
 */
package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.model.net.WorkerQuote;

import lombok.Data;

@Data
public class QuoteApiResponse {
    @SerializedName("worker_quote")
    WorkerQuote workerQuote;
}
