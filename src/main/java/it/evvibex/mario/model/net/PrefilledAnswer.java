/*
 * Gson-mapped canned answer with id, title, text and a nullable active flag taken from is_active.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class PrefilledAnswer {
    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("text")
    String text;
    @SerializedName("is_active")
    Boolean isActive;
}
