/*
 * Gson target holding the customer_requests list that RequestPartitioner splits into active and
 * history requests. The list is null when the key is absent.
 */
package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.model.net.CustomerRequest;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RequestsApiResponse implements Serializable {
    @SerializedName("customer_requests")
    List<CustomerRequest> customerRequests;
}
