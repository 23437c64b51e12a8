/*
 * Gson envelope unwrapping the single user under the user key.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class UserResponse {

	@SerializedName("user") User user;

}
