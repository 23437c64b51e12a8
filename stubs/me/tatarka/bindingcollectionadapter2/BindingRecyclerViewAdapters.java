// Stand-in for me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters
// (binding-collection-adapter recyclerview 2.x, not served by Maven Central for the support
// library): the binding adapters that generated binding classes call for a RecyclerView.
package me.tatarka.bindingcollectionadapter2;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public final class BindingRecyclerViewAdapters {
    private BindingRecyclerViewAdapters() {
    }

    /**
     * Keeps the RecyclerView's BindingRecyclerViewAdapter across rebinds and hands it the current
     * item binding and items. Without an item binding the RecyclerView gets no adapter.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<T> itemBinding, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        if (itemBinding == null) {
            recyclerView.setAdapter(null);
            return;
        }
        if (adapter == null) {
            RecyclerView.Adapter<?> current = recyclerView.getAdapter();
            adapter = current instanceof BindingRecyclerViewAdapter
                    ? (BindingRecyclerViewAdapter<T>) current : new BindingRecyclerViewAdapter<>();
        }
        adapter.setItemIds(itemIds);
        adapter.setViewHolderFactory(viewHolderFactory);
        adapter.setItemBinding(itemBinding);
        adapter.setItems(items);
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory factory) {
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }
}
