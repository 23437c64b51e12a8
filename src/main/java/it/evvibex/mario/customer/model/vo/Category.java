/*
 * Describes one category as both a JSON shape and a stored entity. Gson maps keys such as id, text
 * and logo_url onto its fields, and ObjectBox stores it with boxId as the key and an index on
 * categoryId. Lombok generates accessors, equals, hashCode and toString over every field, boxId
 * included.
 */
package it.evvibex.mario.customer.model.vo;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@Data
@EqualsAndHashCode
@ToString
public class Category {

    @Id
    long boxId;

    @Index
    @SerializedName(value = "id")
    String categoryId;

    @SerializedName(value = "text") String name;

    @SerializedName(value = "tree_id")
    String tree;

    @SerializedName(value = "logo_url")
    String logo;

    @SerializedName(value = "is_root")
    boolean isRoot;

    @SerializedName(value = "is_active")
    boolean isActive;

    @SerializedName(value = "is_last")
    boolean isLast;

    @SerializedName(value = "priority")
    int priority;

    @SerializedName(value = "slug")
    String slug;

    @SerializedName(value = "price_contribution")
    float priceContribution;
    @SerializedName(value = "accuracy_contribution")
    float accuracyContribution;

    @SerializedName(value = "category_type") String categoryType;
    @SerializedName(value = "parent_id") String parentId;
    @SerializedName(value = "update_at") String updateAt;
    @SerializedName(value = "value")  String value;

    String customCategoryName;

    /**
     * Reports whether categoryType contains textbox in any letter case, so TextBox_Other gives
     * true. A null categoryType throws NullPointerException.
     */
    public boolean isOther() {
        return categoryType.toLowerCase().contains("textbox");
    }
}
