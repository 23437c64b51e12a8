/*
 * View model for the active quotes filter screen. The two switches mirror the secondary filter's
 * three-way flag, and statusItems holds one item per ACTIVE_STATUSES entry, in the same order.
 * categoryItems holds the timing items, while timingItems starts empty and grows as categories
 * load. ActiveQuotesFilterFragment fills every item after construction; the constructor only sizes
 * the lists.
 */
package it.evvibex.mario.view.worker.filters;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import it.evvibex.mario.R;
import it.evvibex.mario.model.CheckableItem;
import it.evvibex.mario.model.net.WorkerQuote;

import java.util.List;

public final class ActiveFiltersState extends BaseObservable {
    public final ObservableBoolean hasSelection = new ObservableBoolean(false);
    public final ObservableBoolean noSelection = new ObservableBoolean(false);

    public final ItemBinding switchItemLayout;

    public final List<CheckableItem> statusItems;
    public final List<CheckableItem> categoryItems;
    public final ObservableArrayList<CheckableItem> timingItems;


    public ActiveFiltersState() {
        statusItems = new ObservableArrayList<>();
        // Index i here pairs with ACTIVE_STATUSES[i] when the fragment binds, so the list must
        // have exactly as many items as that array, which is two.
        for (WorkerQuote.Status ignored : ActiveQuotesFilterFragment.ACTIVE_STATUSES) {
            statusItems.add(new CheckableItem());
        }

        categoryItems = new ObservableArrayList<>();
        // Placeholder items, filled in by position when the timings are bound.
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());
        categoryItems.add(new CheckableItem());

        // Left empty here; loadCategories appends to it one item at a time on the main thread.
        timingItems = new ObservableArrayList<>();
        switchItemLayout = ItemBinding.of(1, R.layout.item_checkable_switch);
    }
}
