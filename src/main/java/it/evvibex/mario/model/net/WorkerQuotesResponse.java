/*
 * Holds one page of worker quotes parsed from JSON, with each field mapped from its snake_case
 * key, and Lombok generating accessors, equals, hashCode and toString.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class WorkerQuotesResponse {

    @SerializedName("worker_quotes")
    List<WorkerQuote> workerQuotes;

    @SerializedName("current_page")
    Integer page;

    @SerializedName("size")
    Integer pageSize;

    @SerializedName("total_items")
    Integer totalSize;

    @SerializedName("total_pages")
    Integer totalPages;

}
