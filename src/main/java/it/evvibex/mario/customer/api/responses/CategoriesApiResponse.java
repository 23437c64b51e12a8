package it.evvibex.mario.customer.api.responses;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.customer.model.vo.Category;

import java.util.List;

import lombok.Data;

/**
 * Gson reads "categories". The list stays null when the key is absent.
 */
@Data
public class CategoriesApiResponse {
    @SerializedName("categories")
    List<Category> categories;
}
