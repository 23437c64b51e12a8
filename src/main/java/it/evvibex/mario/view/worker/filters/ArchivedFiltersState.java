/*
 * View model for the archived quotes filter screen. statusItems gets one item per
 * ARCHIVED_STATUSES entry, matched by index when the fragment binds them. categoryItems starts
 * empty and is filled as categories load. There is no switch state or timing list here.
 */
package it.evvibex.mario.view.worker.filters;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import it.evvibex.mario.R;
import it.evvibex.mario.model.CheckableItem;
import it.evvibex.mario.model.net.WorkerQuote;

import java.util.List;

public final class ArchivedFiltersState extends BaseObservable {
    public final ItemBinding switchItemLayout;

    public final List<CheckableItem> statusItems;
    public final ObservableArrayList<CheckableItem> categoryItems;


    public ArchivedFiltersState() {
        statusItems = new ObservableArrayList<>();
        for (WorkerQuote.Status ignored : ArchivedQuotesFilterFragment.ARCHIVED_STATUSES) {
            statusItems.add(new CheckableItem());
        }

        categoryItems = new ObservableArrayList<>();
        switchItemLayout = ItemBinding.of(1, R.layout.item_checkable_switch);
    }
}
