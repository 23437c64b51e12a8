/*
 * Gson-mapped latitude/longitude pair; as primitive doubles, missing keys leave 0.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class Location {
    @SerializedName("latitude")
    double latitude;
    @SerializedName("longitude")
    double longitude;
}
