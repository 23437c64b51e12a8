package it.evvibex.mario.customer.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One geocoding result: its address parts, the formatted address and the point.
 */
@Data
public class GeocodedAddress {

    @SerializedName("address_components")
    List<AddressComponent> addressComponents;

    @SerializedName("formatted_address")
    String formattedAddress;

    @SerializedName("geometry")
    Geometry geometry;

    @Data
    public static class AddressComponent {
        @SerializedName("long_name")
        String longName;
        @SerializedName("types")
        List<String> types;

        /**
         * True when this part is of the given kind, e.g. "locality" or "postal_code".
         */
        public boolean hasType(String type) {
            return types != null && types.contains(type);
        }
    }

    @Data
    public static class Geometry {
        @SerializedName("location")
        Location location;
    }

    @Data
    public static class Location {
        @SerializedName("lat")
        Double lat;
        @SerializedName("lng")
        Double lng;
    }
}
