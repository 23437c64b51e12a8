/*
 * Gson envelope unwrapping the list of users under the users key.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class UsersResponse {

	@SerializedName("users") List<User> users;

}
