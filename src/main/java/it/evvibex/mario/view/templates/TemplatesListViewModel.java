package it.evvibex.mario.view.templates;

import android.databinding.ObservableArrayList;
import android.view.View;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import it.evvibex.mario.R;
import it.evvibex.mario.model.TemplateItem;

/**
 * View model for {@link TemplatesListFragment}.
 */
public final class TemplatesListViewModel {

    /**
     * Observable list, so bound views update as loadTemplates clears it and adds items one at a
     * time.
     */
    public final ObservableArrayList<TemplateItem> items = new ObservableArrayList<>();
    // 8 is the data binding variable id used by the item layout
    public final ItemBinding<TemplateItem> itemBinding = ItemBinding.of(8, R.layout.item_template);

    private View.OnClickListener clickListener;

    /**
     * Clicks before a listener is set are ignored.
     */
    public void onClick(final View view) {
        if (clickListener != null) clickListener.onClick(view);
    }

    void setClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
