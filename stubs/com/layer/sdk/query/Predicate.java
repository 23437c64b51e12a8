// Stand-in for the Layer chat SDK (com.layer.sdk): a condition on one property, checked by LayerClient on the
// objects the backend returns.
package com.layer.sdk.query;

import java.util.Collection;
import java.util.Objects;

public class Predicate {

    public enum Operator { EQUAL_TO, IN }

    private final Queryable.Property property;
    private final Operator operator;
    private final Object value;

    public Predicate(Queryable.Property property, Operator operator, Object value) {
        this.property = property;
        this.operator = operator;
        this.value = value;
    }

    public Queryable.Property getProperty() {
        return property;
    }

    public Operator getOperator() {
        return operator;
    }

    /** The compared value; a Queryable given as value stands for its id. */
    public Object getValue() {
        return value instanceof Queryable ? ((Queryable) value).getId() : value;
    }

    /** EQUAL_TO compares with equals; IN holds when a collection property contains the value, or a collection value contains the property. */
    public boolean matches(Queryable object) {
        Object actual = property.valueOf(object);
        Object expected = getValue();
        if (operator == Operator.EQUAL_TO) {
            return Objects.equals(actual, expected);
        }
        if (actual instanceof Collection) {
            return ((Collection<?>) actual).contains(expected);
        }
        return expected instanceof Collection && ((Collection<?>) expected).contains(actual);
    }
}
