package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One page of customer requests. Gson fills fields by the serialized names, so an absent key
 * leaves that field null.
 */
@Data
public final class RequestsResponse {

    @SerializedName("customer_requests")
    List<CustomerRequest> requestList;

    @SerializedName("size")
    Integer pageSize;

    @SerializedName("total_items")
    Integer totalSize;

}
