/*
 * Gson model of an app version payload: a nested version object carrying a numeric code (JSON
 * "number") and a mandatory flag.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class AppVersion {

    @SerializedName("version") Version version;

    @Data
    public static final class Version {

        @SerializedName("number") Integer code;
        @SerializedName("mandatory") Boolean isMandatory;
    }
}
