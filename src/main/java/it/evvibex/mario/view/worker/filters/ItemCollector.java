/*
 * RxJava Action1 that appends every emitted item to the list given at creation, cast to
 * CheckableItem, so any other type throws ClassCastException. loadCategories uses it as its onNext
 * handler.
 */
package it.evvibex.mario.view.worker.filters;

import it.evvibex.mario.model.CheckableItem;

import java.util.List;

final class ItemCollector implements rx.functions.Action1 {
    private final List items;

    private ItemCollector(List collector) {
        this.items = collector;
    }

    static rx.functions.Action1 create(List collector) {
        return new ItemCollector(collector);
    }

    @Override
    public void call(Object item) {
        items.add((CheckableItem) item);
    }
}
