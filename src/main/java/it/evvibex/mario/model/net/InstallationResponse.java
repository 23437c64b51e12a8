/*
 * Gson-mapped reply that nests an installation object, whose installation_token key fills the
 * token field.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class InstallationResponse {
    @SerializedName("installation")
    Installation installation;

    @Data
    public static final class Installation {
        @SerializedName("installation_token")
        String token;
    }
}
