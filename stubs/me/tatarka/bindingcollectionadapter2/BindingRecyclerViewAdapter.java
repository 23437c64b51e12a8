// Stand-in for me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
// (binding-collection-adapter recyclerview 2.x, not served by Maven Central for the support
// library): inflates the ItemBinding's layout for each item, sets the item on its variable and
// follows changes of an ObservableList.
package me.tatarka.bindingcollectionadapter2;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemIds<T> {
        long getItemId(int position, T item);
    }

    public interface ViewHolderFactory {
        RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding);
    }

    private ItemBinding<T> itemBinding;
    private List<T> items = Collections.emptyList();
    private ItemIds<? super T> itemIds;
    private ViewHolderFactory viewHolderFactory;
    private RecyclerView attachedTo;

    private final ObservableList.OnListChangedCallback<ObservableList<T>> listCallback =
            new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                @Override public void onChanged(ObservableList<T> sender) {
                    notifyDataSetChanged();
                }

                @Override public void onItemRangeChanged(ObservableList<T> sender, int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override public void onItemRangeInserted(ObservableList<T> sender, int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                // A moved range redraws the whole list here, where the library notifies each moved
                // item.
                @Override public void onItemRangeMoved(ObservableList<T> sender, int from, int to, int count) {
                    notifyDataSetChanged();
                }

                @Override public void onItemRangeRemoved(ObservableList<T> sender, int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            };

    void setItemBinding(ItemBinding<T> itemBinding) {
        if (this.itemBinding != itemBinding) {
            this.itemBinding = itemBinding;
            notifyDataSetChanged();
        }
    }

    void setItems(List<T> items) {
        List<T> next = items == null ? Collections.<T>emptyList() : items;
        if (next == this.items) {
            return;
        }
        if (attachedTo != null) {
            unobserve(this.items);
            observe(next);
        }
        this.items = next;
        notifyDataSetChanged();
    }

    /** Stable ids can only be switched on before the adapter is attached. */
    void setItemIds(ItemIds<? super T> itemIds) {
        if (this.itemIds != itemIds) {
            this.itemIds = itemIds;
            setHasStableIds(itemIds != null);
        }
    }

    void setViewHolderFactory(ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the same layout and so the same view type here, since the stub's
        // ItemBinding holds one fixed layout; the library's ItemBinding can choose a layout per
        // item.
        return itemBinding.layoutRes;
    }

    @Override
    public long getItemId(int position) {
        return itemIds == null ? position : itemIds.getItemId(position, items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        if (viewHolderFactory != null) {
            return viewHolderFactory.createViewHolder(binding);
        }
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Only the item variable is set here; the library also sets any extra variables added to
        // the ItemBinding.
        binding.setVariable(itemBinding.variableId, items.get(position));
        binding.executePendingBindings();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        attachedTo = recyclerView;
        observe(items);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        unobserve(items);
        attachedTo = null;
    }

    private void observe(List<T> list) {
        if (list instanceof ObservableList) {
            ((ObservableList<T>) list).addOnListChangedCallback(listCallback);
        }
    }

    private void unobserve(List<T> list) {
        if (list instanceof ObservableList) {
            ((ObservableList<T>) list).removeOnListChangedCallback(listCallback);
        }
    }
}
