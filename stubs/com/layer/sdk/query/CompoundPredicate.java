// Stand-in for the Layer chat SDK (com.layer.sdk): predicates joined together.
package com.layer.sdk.query;

import java.util.ArrayList;
import java.util.List;

public class CompoundPredicate extends Predicate {

    public enum Type { AND }

    private final List<Predicate> predicates;

    public CompoundPredicate(Type type, List<Predicate> predicates) {
        super(null, null, null);
        this.predicates = new ArrayList<>(predicates);
    }

    public List<Predicate> getPredicates() {
        return predicates;
    }

    @Override
    public boolean matches(Queryable object) {
        for (Predicate predicate : predicates) {
            if (!predicate.matches(object)) {
                return false;
            }
        }
        return true;
    }
}
