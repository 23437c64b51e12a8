/*
 * Gson envelope unwrapping one WorkerQuote under the worker_quote key.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class WorkerQuoteResponse {

	@SerializedName("worker_quote") WorkerQuote workerQuote;

}
