/*
 * Gson target wrapping the list of worker quotes read from the JSON key worker_quotes.
 */
package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.model.net.WorkerQuote;

import java.util.List;

import lombok.Data;

@Data
public class QuotesApiResponse {
    @SerializedName("worker_quotes")
    List<WorkerQuote> workerQuotes;
}
