package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.customer.model.vo.GeocodedAddress;

import java.util.List;

import lombok.Data;

/**
 * Gson target for a geocoding answer; "results" holds the matches, best first.
 */
@Data
public class GeocodedAddressResponse {
    @SerializedName("results")
    List<GeocodedAddress> results;
}
