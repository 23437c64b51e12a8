package it.evvibex.mario.customer.model.vo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Creates the store builder for the model containing the Category entity.
 */
public class MyObjectBox {
    /**
     * Passes Category_.__INSTANCE so the store knows the entity and its cursor factory.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.a(it.evvibex.mario.customer.model.vo.Category_.__INSTANCE);
        return builder;
    }

    /**
     * Property ids 2 to 18 and their paired longs must match the second Property argument in
     * Category_. The long on 378 reappears on the entity line, and the one on 379 reappears on the
     * categoryId index.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.a(1, 5504394279704795295L);
        modelBuilder.b(1, 7600910158728001879L);
        modelBuilder.c(0, 0);
        ModelBuilder.EntityBuilder e = modelBuilder.a("Category");
        e.a(1, 5504394279704795295L).b(18, 6966133320621163392L);
        e.a(1);
        e.a("boxId", 6/*LONG*/).a(18, 6966133320621163392L).a(5/*ID | NOT_NULL*/);
        // INDEXED corresponds to @Index on Category.categoryId.
        e.a("categoryId", 9/*STRING*/).a(2, 5467445526564458746L).a(8/*INDEXED*/).b(1, 7600910158728001879L);
        e.a("name", 9/*STRING*/).a(3, 2778879521288193794L);
        e.a("tree", 9/*STRING*/).a(4, 2501135126120699793L);
        e.a("logo", 9/*STRING*/).a(5, 1392675148567113235L);
        // Primitive fields are NOT_NULL. String properties stay nullable, matching the null checks
        // in CategoryCursor.put.
        e.a("isRoot", 1/*BOOLEAN*/).a(6, 3662485007527154647L).a(4/*NOT_NULL*/);
        e.a("isActive", 1/*BOOLEAN*/).a(7, 1800871869016998776L).a(4/*NOT_NULL*/);
        e.a("isLast", 1/*BOOLEAN*/).a(8, 70372591601432909L).a(4/*NOT_NULL*/);
        e.a("priority", 5/*INT*/).a(9, 8442099484545418994L).a(4/*NOT_NULL*/);
        e.a("slug", 9/*STRING*/).a(10, 3703435300549887130L);
        e.a("priceContribution", 7/*FLOAT*/).a(11, 5207792253902230341L).a(4/*NOT_NULL*/);
        e.a("accuracyContribution", 7/*FLOAT*/).a(12, 6176853201999965298L).a(4/*NOT_NULL*/);
        e.a("categoryType", 9/*STRING*/).a(13, 3121271212010622549L);
        e.a("parentId", 9/*STRING*/).a(14, 2997115584138394126L);
        e.a("updateAt", 9/*STRING*/).a(15, 4479980520952717190L);
        e.a("value", 9/*STRING*/).a(16, 3762817496539251783L);
        e.a("customCategoryName", 9/*STRING*/).a(17, 4904425157935380570L);
        e.b();
        return modelBuilder.a();
    }
}
