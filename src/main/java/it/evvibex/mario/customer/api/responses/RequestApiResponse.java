/*
 * Gson target wrapping one customer request read from the JSON key customer_request.
 */
package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.model.net.CustomerRequest;

import lombok.Data;

@Data
public class RequestApiResponse  {
    @SerializedName("customer_request")
    CustomerRequest customerRequest;
}
