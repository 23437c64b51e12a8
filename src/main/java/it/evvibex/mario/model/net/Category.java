/*
 * Gson model of a category node that can nest further categories, either as one valueStruct or as
 * a valuesStruct list, and that reduces its selection to display strings. getAnswers picks the
 * source from categoryType: for picklists, the names in valuesStruct when values is non-empty,
 * otherwise the name of valueStruct; for any other type, value. hasAnswers only tests whether that
 * list is non-empty.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.Utils2;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Category {

    @SerializedName("id") String id;
    @SerializedName("text") String name;
    @SerializedName("tree_id") String tree;
    @SerializedName("logo_url") String logo;
    @SerializedName("is_root") Boolean isRoot;
    @SerializedName("is_active") Boolean isActive;
    @SerializedName("is_last") Boolean isLast;
    @SerializedName("priority") Integer priority;
    @SerializedName("price_contribution") Double priceContribution;
    @SerializedName("accuracy_contribution") Double accuracyContribution;
    @SerializedName("category_type") String categoryType;
    @SerializedName("update_at") String updateAt;
    @SerializedName("value") String value;
    @SerializedName("values") List<String> values;
    @SerializedName("value_struct") Category valueStruct;
    @SerializedName("values_struct") List<Category> valuesStruct;

    public List<String> getAnswers() {
        List<String> answers = new ArrayList<>();

        // The check uses contains, so any type text that includes "picklist" counts, and a null
        // type falls through to the plain value.
        if (categoryType != null && categoryType.contains("picklist")) {

            // When values is non-empty the names are taken from valuesStruct rather than from
            // values itself, and null entries or empty names are skipped.
            if (!Utils2.isEmptyCollection(values)) {
                if (valuesStruct != null) {
                    for (Category category : valuesStruct) {
                        if (category != null && !Utils2.isEmptyText((CharSequence) category.name)) {
                            answers.add(category.name);
                        }
                    }
                }

            } else if (valueStruct != null && !Utils2.isEmptyText((CharSequence) valueStruct.name)) {
                answers.add(valueStruct.name);
            }

        } else if (!Utils2.isEmptyText((CharSequence) getValue())) {
            answers.add(getValue());

        }

        // Never null: for example, a picklist with empty values and a null valueStruct returns an
        // empty list.
        return answers;
    }

    /**
     * Rebuilds the full answer list on every call.
     */
    public boolean hasAnswers() {
        return !Utils2.isEmptyCollection(getAnswers());
    }
}
