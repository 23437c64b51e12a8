/*
 * Writes Category objects into the ObjectBox store within one transaction. put collects each field
 * under the property id taken from Category_ and passes the values in four collect calls. The last
 * call carries the entity's boxId and returns the id the store assigned, which is written back
 * into the object. Category_ hands CategoryCursor.Factory to the store so it can create these
 * cursors.
 */
package it.evvibex.mario.customer.model.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CategoryCursor extends Cursor<Category> {

  public CategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Category_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Category entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Category entity) {
    String categoryId = entity.categoryId;
    // A null string is passed with property id 0 instead of its real id, so that slot carries no
    // value for the property. For example, a null categoryId gives __id1 = 0.
    int __id1 = categoryId != null ? __ID_categoryId : 0;
    String name = entity.name;
    int __id2 = name != null ? __ID_name : 0;
    String tree = entity.tree;
    int __id3 = tree != null ? __ID_tree : 0;
    String logo = entity.logo;
    int __id4 = logo != null ? __ID_logo : 0;
    // The put is split over four calls, flagged 1 for the first, 0 for the two middle ones and 2
    // for the last, and only the last one receives the entity id.
    collect400000(cursor, 0, 1,
            __id1, categoryId, __id2, name, __id3, tree, __id4, logo);
    String slug = entity.slug;
    int __id6 = slug != null ? __ID_slug : 0;
    String categoryType = entity.categoryType;
    int __id7 = categoryType != null ? __ID_categoryType : 0;
    String parentId = entity.parentId;
    int __id8 = parentId != null ? __ID_parentId : 0;
    String updateAt = entity.updateAt;
    int __id9 = updateAt != null ? __ID_updateAt : 0;
    collect400000(cursor, 0, 0,
            __id6, slug, __id7, categoryType, __id8, parentId, __id9, updateAt);
    String value = entity.value;
    int __id11 = value != null ? __ID_value : 0;
    String customCategoryName = entity.customCategoryName;
    int __id12 = customCategoryName != null ? __ID_customCategoryName : 0;
    // Unused string and scalar slots are filled with id 0 and null or 0. Booleans go in as 1 or 0,
    // and priceContribution travels in this call while accuracyContribution waits for the next.
    collect313311(cursor, 0, 0,
            __id11, value, __id12, customCategoryName, 0, null, 0, null,
            __ID_priority, entity.priority,
            __ID_isRoot, entity.isRoot ? 1 : 0,
            __ID_isActive, entity.isActive ? 1 : 0,
            __ID_isLast, entity.isLast ? 1 : 0,
            0, 0, 0, 0, __ID_priceContribution, entity.priceContribution, 0, 0);
    // entity.boxId is passed here and the returned id replaces it, so a new object with boxId 0
    // comes back holding the id the store chose.
    long __assignedId = collect313311(cursor, entity.boxId, 2,
            0, null, 0, null, 0, null, 0, null,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0, 0, 0,
            __ID_accuracyContribution, entity.accuracyContribution, 0, 0);
    entity.boxId = __assignedId;
    return __assignedId;
  }

  static final class Factory implements CursorFactory<Category> {
    @Override
    public Cursor<Category> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
      return new CategoryCursor(tx, cursorHandle, boxStore);
    }
  }
  /**
   * Property ids are read once from Category_, so categoryId resolves to 2, matching the model
   * built in MyObjectBox.
   */
  private static final Category_.CategoryIdGetter ID_GETTER = Category_.__ID_GETTER;

  private final static int __ID_categoryId = Category_.categoryId.id;
  private final static int __ID_name = Category_.name.id;
  private final static int __ID_tree = Category_.tree.id;
  private final static int __ID_logo = Category_.logo.id;
  private final static int __ID_isRoot = Category_.isRoot.id;
  private final static int __ID_isActive = Category_.isActive.id;
  private final static int __ID_isLast = Category_.isLast.id;
  private final static int __ID_priority = Category_.priority.id;
  private final static int __ID_slug = Category_.slug.id;
  private final static int __ID_priceContribution = Category_.priceContribution.id;
  private final static int __ID_accuracyContribution = Category_.accuracyContribution.id;
  private final static int __ID_categoryType = Category_.categoryType.id;
  private final static int __ID_parentId = Category_.parentId.id;
  private final static int __ID_updateAt = Category_.updateAt.id;
  private final static int __ID_value = Category_.value.id;
  private final static int __ID_customCategoryName = Category_.customCategoryName.id;
}
