package it.evvibex.mario.customer.model.vo;

import lombok.Data;

/**
 * An address as the new request form holds it. fullAddress is the text shown and sent as the
 * address; address is the street alone, as geocoding gives it.
 */
@Data
public class FormattedAddress {
    String fullAddress = "";
    String address;
    String city;
    String zip;
    String country;
    String administrativeArea;
    String region;
    Double latitude;
    Double longitude;
}
