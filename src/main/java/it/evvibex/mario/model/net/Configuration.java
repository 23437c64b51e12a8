/*
 * Gson model of one configuration entry: a key, its value as a string, and the JSON data_type
 * label.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class Configuration {

    @SerializedName("key") String key;
    @SerializedName("value") String value;
    @SerializedName("data_type") String type;
}
