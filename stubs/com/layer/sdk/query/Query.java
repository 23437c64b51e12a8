// Stand-in for the Layer chat SDK (com.layer.sdk): what to fetch (conversations or messages), which, in what
// order and how many; run by LayerClient.executeQueryForObjects.
package com.layer.sdk.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Query<T extends Queryable> {

    private final Class<T> queryClass;
    private final Predicate predicate;
    private final List<SortDescriptor> sortDescriptors;
    private final int limit;

    private Query(Builder<T> builder) {
        queryClass = builder.queryClass;
        predicate = builder.predicate;
        sortDescriptors = Collections.unmodifiableList(new ArrayList<>(builder.sortDescriptors));
        limit = builder.limit;
    }

    public static <T extends Queryable> Builder<T> builder(Class<T> queryClass) {
        return new Builder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** Null when every object matches. */
    public Predicate getPredicate() {
        return predicate;
    }

    public List<SortDescriptor> getSortDescriptors() {
        return sortDescriptors;
    }

    /** 0 for no limit. */
    public int getLimit() {
        return limit;
    }

    public static final class Builder<T extends Queryable> {
        private final Class<T> queryClass;
        private final List<SortDescriptor> sortDescriptors = new ArrayList<>();
        private Predicate predicate;
        private int limit;

        private Builder(Class<T> queryClass) {
            this.queryClass = queryClass;
        }

        public Builder<T> predicate(Predicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder<T> sortDescriptor(SortDescriptor sortDescriptor) {
            sortDescriptors.add(sortDescriptor);
            return this;
        }

        public Builder<T> limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Query<T> build() {
            return new Query<>(this);
        }
    }
}
