// Stand-in for the Layer chat SDK (com.layer.sdk): orders query results by one property; missing values first.
package com.layer.sdk.query;

public class SortDescriptor {

    public enum Order { ASCENDING, DESCENDING }

    private final Queryable.Property property;
    private final Order order;

    public SortDescriptor(Queryable.Property property, Order order) {
        this.property = property;
        this.order = order;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(Queryable a, Queryable b) {
        Comparable left = (Comparable) property.valueOf(a);
        Comparable right = (Comparable) property.valueOf(b);
        int result = left == null ? (right == null ? 0 : -1) : right == null ? 1 : left.compareTo(right);
        return order == Order.DESCENDING ? -result : result;
    }
}
