/*
 * Gson-mapped error reply body holding a list of error messages.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class ErrorBody {
    @SerializedName("errors")
    List<String> errors;
}
