/*
 * Holds the observable state for a list of switch-style checkable rows shown through a
 * data-binding collection adapter: a text field, the rows themselves, a maximum count, a separate
 * selected list and the row binding. Clicks from the layout go through onClick, which forwards to
 * a listener that only same-package code can set.
 */
package it.evvibex.mario.view.worker.filters;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.Nullable;
import android.view.View;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import it.evvibex.mario.R;
import it.evvibex.mario.model.CheckableItem;

public final class CheckableItemsViewModel extends BaseObservable {

    public final ObservableField<String> text = new ObservableField<>("");
    public final ObservableArrayList<CheckableItem> items = new ObservableArrayList<>();
    public final ObservableInt maxItems;
    public final ObservableArrayList<CheckableItem> selectedItems;
    public final ItemBinding itemBinding;

    @Nullable
    private View.OnClickListener clickListener;

    /**
     * Seeds items with ten blank CheckableItem rows so the list has content before any data
     * arrives, caps maxItems at 50 and starts selectedItems empty; selectedItems is a list of its
     * own and is not filled from items here.
     */
    public CheckableItemsViewModel() {
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        items.add(new CheckableItem());
        maxItems = new ObservableInt(50);
        selectedItems = new ObservableArrayList<>();

        // Each row inflates item_checkable_switch and receives its CheckableItem through the
        // binding variable id given as the first argument.
        itemBinding = ItemBinding.of(1, R.layout.item_checkable_switch);
    }

    /**
     * Does nothing until setClickListener has supplied a listener, and after it has been set back
     * to null.
     */
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
