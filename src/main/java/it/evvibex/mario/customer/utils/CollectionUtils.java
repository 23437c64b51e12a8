package it.evvibex.mario.customer.utils;

import java.util.List;

/**
 * Null-safe emptiness checks for the customer screens.
 */
public class CollectionUtils {

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
