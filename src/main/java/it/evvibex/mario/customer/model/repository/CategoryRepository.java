/*
 * Reads and writes Category entities in an ObjectBox box obtained through App.getBox. Queries
 * filter on the generated Category_ properties and sort by priority. saveCategories upserts by
 * categoryId, so stored entries keep their box ids and are updated instead of duplicated.
 */
package it.evvibex.mario.customer.model.repository;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.model.vo.Category_;
import it.evvibex.mario.customer.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryRepository {

    /**
     * Returns active root categories sorted by ascending priority, or an empty list when none
     * match.
     */
    public static List<Category> getRootCategories(@NonNull Context context) {
       return App.getBox(context, Category.class).query()
               .equal(Category_.isRoot, true).equal(Category_.isActive, true).order(Category_.priority).build().find();
    }

    public static List<Category> getChildCategories(@NonNull Context context, String parentId) {
        return App.getBox(context, Category.class).query()
                .equal(Category_.parentId, parentId).equal(Category_.isActive, true).order(Category_.priority).build().find();
    }

    @Nullable
    public static Category findCategoryById(@NonNull Context context, String id) {
        // Limits the query to offset 0 and count 1, so only the first match is loaded; the method
        // returns null when the id is absent.
        List<Category> result =App.getBox(context, Category.class).query()
                .equal(Category_.categoryId, id).build().find(0, 1);
        return CollectionUtils.isEmptyList(result)?null:result.get(0);
    }

    // Merges the given categories into the stored ones, reusing box ids of existing entries
    public static void saveCategories(@NonNull Context context, List<Category> categories) {
        io.objectbox.Box<Category> categoryBox = App.getBox(context, Category.class);
        // Loads every stored category so incoming ones can be matched by categoryId. Stored
        // entries absent from the input stay in the map and are written back unchanged.
        List<Category> allCategories = categoryBox.getAll();
        Map<String, Category> categoryMap = new HashMap<>();
        for (Category category : allCategories) {
            categoryMap.put(category.getCategoryId(), category);
        }
        for (Category category : categories) {
            Category savedCategory = categoryMap.get(category.getCategoryId());
            if(savedCategory != null) {
                // Copying the stored box id makes put update that object rather than insert a
                // second row. If the input repeats a categoryId, the last one wins and inherits
                // the box id held by the earlier one.
                category.setBoxId(savedCategory.getBoxId());
            }
            categoryMap.put(category.getCategoryId(), category);
        }
        categoryBox.put(categoryMap.values());
    }
}
