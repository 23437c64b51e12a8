/*
 * Gson-mapped reply whose identity_token key fills the token field.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class LayerTokenResponse {
    @SerializedName("identity_token")
    String token;
}
