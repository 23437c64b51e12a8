package it.evvibex.mario.view.worker.filters;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;

import c.a.a.c_2;

import it.evvibex.mario.R;
import it.evvibex.mario.model.CheckableItem;
import it.evvibex.mario.model.net.WorkerQuote;

import java.util.List;

public final class ArchivedFiltersState extends BaseObservable {
    public final c_2 switchItemLayout;

    public final List<CheckableItem> statusItems;
    public final ObservableArrayList<CheckableItem> categoryItems;


    public ArchivedFiltersState() {
        // One switch per ARCHIVED_STATUSES entry, matched by index in the fragment.
        statusItems = new ObservableArrayList<>();
        for (WorkerQuote.Status ignored : ArchivedQuotesFilterFragment.ARCHIVED_STATUSES) {
            statusItems.add(new CheckableItem());
        }

        // Starts empty. Categories are appended after loading.
        categoryItems = new ObservableArrayList<>();
        switchItemLayout = c_2.a(1, R.layout.item_checkable_switch);
    }
}
