/*
 * Describes the Category entity to ObjectBox: its names, numeric entity id, Java class, cursor
 * factory and id getter, plus one Property per stored field. __INSTANCE is created before the
 * Property fields, each of which takes it as owner, and CategoryCursor reads the Property ids to
 * tag the values it writes. The getters return these static values so the store can look them up
 * through the EntityInfo interface.
 */
package it.evvibex.mario.customer.model.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Category".
 */
public final class Category_ implements EntityInfo<Category> {

    public static final String __DB_NAME = "Category";

    /**
     * Must equal the entity id 1 given to Category in MyObjectBox. getEntityId returns the same
     * literal rather than reading this field.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Category";

    public static final Class<Category> __ENTITY_CLASS = Category.class;

    /**
     * One shared factory, which builds a CategoryCursor for each transaction that needs one.
     */
    public static final CursorFactory<Category> __CURSOR_FACTORY = new CategoryCursor.Factory();

    static final CategoryIdGetter __ID_GETTER = new CategoryIdGetter();

    /**
     * Declared before the Property fields so it is already set when they are constructed, because
     * static fields initialize in textual order. Moving it below them would give each Property a
     * null owner.
     */
    public final static Category_ __INSTANCE = new Category_();

    /**
     * The arguments are the owner, the position in __ALL_PROPERTIES, the model id, the Java type
     * and the name. Only boxId adds true and a database name, marking it as the id, and its model
     * id 18 matches the id property in MyObjectBox.
     */
    public final static Property boxId = new Property(__INSTANCE, 0, 18, long.class, "boxId", true, "boxId");
    public final static Property categoryId = new Property(__INSTANCE, 1, 2, String.class, "categoryId");
    public final static Property name = new Property(__INSTANCE, 2, 3, String.class, "name");
    public final static Property tree = new Property(__INSTANCE, 3, 4, String.class, "tree");
    public final static Property logo = new Property(__INSTANCE, 4, 5, String.class, "logo");
    public final static Property isRoot = new Property(__INSTANCE, 5, 6, boolean.class, "isRoot");
    public final static Property isActive = new Property(__INSTANCE, 6, 7, boolean.class, "isActive");
    public final static Property isLast = new Property(__INSTANCE, 7, 8, boolean.class, "isLast");
    public final static Property priority = new Property(__INSTANCE, 8, 9, int.class, "priority");
    public final static Property slug = new Property(__INSTANCE, 9, 10, String.class, "slug");
    public final static Property priceContribution = new Property(__INSTANCE, 10, 11, float.class, "priceContribution");
    public final static Property accuracyContribution = new Property(__INSTANCE, 11, 12, float.class, "accuracyContribution");
    public final static Property categoryType = new Property(__INSTANCE, 12, 13, String.class, "categoryType");
    public final static Property parentId = new Property(__INSTANCE, 13, 14, String.class, "parentId");
    public final static Property updateAt = new Property(__INSTANCE, 14, 15, String.class, "updateAt");
    public final static Property value = new Property(__INSTANCE, 15, 16, String.class, "value");
    public final static Property customCategoryName = new Property(__INSTANCE, 16, 17, String.class, "customCategoryName");

    /**
     * The order follows the second constructor argument of each Property, from boxId at 0 to
     * customCategoryName at 16.
     */
    public final static Property[] __ALL_PROPERTIES =
            new Property[]{boxId, categoryId, name, tree, logo, isRoot, isActive, isLast, priority,
                    slug, priceContribution, accuracyContribution, categoryType, parentId, updateAt,
                    value, customCategoryName};

    public final static Property __ID_PROPERTY = boxId;

    public String getEntityName() {
        return "Category";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<Category> getEntityClass() {
        return Category.class;
    }

    @Override
    public String getDbName() {
        return "Category";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Category> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Category> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns boxId directly. This is the value CategoryCursor.getId passes on.
     */
    static final class CategoryIdGetter implements IdGetter<Category> {
        @Override
        public long getId(Category object) {
            return object.boxId;
        }
    }
}
