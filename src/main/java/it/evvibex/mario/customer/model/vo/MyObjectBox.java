/*
 * Builds the ObjectBox store setup for this package. getModel encodes the Category entity with its
 * 17 properties, their types, flags and ids into a byte array. builder wraps that array in a
 * BoxStoreBuilder and registers Category_ as the entity's runtime description. The ids here must
 * agree with those in Category_, for example entity 1 and boxId property 18.
 */
package it.evvibex.mario.customer.model.vo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Creates the store builder for the model containing the Category entity.
 */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(it.evvibex.mario.customer.model.vo.Category_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity 1 and index 1 are the only ones defined below, and relation id 0 matches the
        // absence of any relation.
        modelBuilder.lastEntityId(1, 5504394279704795295L);
        modelBuilder.lastIndexId(1, 7600910158728001879L);
        modelBuilder.lastRelationId(0, 0);
        ModelBuilder.EntityBuilder e = modelBuilder.entity("Category");
        e.id(1, 5504394279704795295L).lastPropertyId(18, 6966133320621163392L);
        e.flags(1);
        // Only boxId carries the ID flag, and only categoryId is indexed, under the index id 1
        // also given to lastIndexId.
        e.property("boxId", 6/*LONG*/).id(18, 6966133320621163392L).flags(1/*ID*/);
        e.property("categoryId", 9/*STRING*/).id(2, 5467445526564458746L).flags(8/*INDEXED*/).indexId(1, 7600910158728001879L);
        e.property("name", 9/*STRING*/).id(3, 2778879521288193794L);
        e.property("tree", 9/*STRING*/).id(4, 2501135126120699793L);
        e.property("logo", 9/*STRING*/).id(5, 1392675148567113235L);
        // Primitive fields get NOT_NULL, while string properties carry no flag because their
        // values may be null.
        e.property("isRoot", 1/*BOOLEAN*/).id(6, 3662485007527154647L).flags(4/*NOT_NULL*/);
        e.property("isActive", 1/*BOOLEAN*/).id(7, 1800871869016998776L).flags(4/*NOT_NULL*/);
        e.property("isLast", 1/*BOOLEAN*/).id(8, 70372591601432909L).flags(4/*NOT_NULL*/);
        e.property("priority", 5/*INT*/).id(9, 8442099484545418994L).flags(4/*NOT_NULL*/);
        e.property("slug", 9/*STRING*/).id(10, 3703435300549887130L);
        e.property("priceContribution", 7/*FLOAT*/).id(11, 5207792253902230341L).flags(4/*NOT_NULL*/);
        e.property("accuracyContribution", 7/*FLOAT*/).id(12, 6176853201999965298L).flags(4/*NOT_NULL*/);
        e.property("categoryType", 9/*STRING*/).id(13, 3121271212010622549L);
        e.property("parentId", 9/*STRING*/).id(14, 2997115584138394126L);
        e.property("updateAt", 9/*STRING*/).id(15, 4479980520952717190L);
        e.property("value", 9/*STRING*/).id(16, 3762817496539251783L);
        e.property("customCategoryName", 9/*STRING*/).id(17, 4904425157935380570L);
        e.entityDone();
        return modelBuilder.build();
    }
}
