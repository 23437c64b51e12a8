/*
 * Gson model of a response that wraps the JSON "categories" array as a list of Category objects.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class CategoriesResponse {

    @SerializedName("categories") List<Category> categories;
}
