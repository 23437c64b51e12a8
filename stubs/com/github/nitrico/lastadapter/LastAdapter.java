// Stand-in for com.github.nitrico.lastadapter.LastAdapter (LastAdapter, not served by Maven
// Central): a RecyclerView adapter that inflates the data-binding layout mapped to each item's
// class, binds the item to one variable and follows changes of an ObservableList.
package com.github.nitrico.lastadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LastAdapter extends RecyclerView.Adapter<LastAdapter.Holder> {

    public interface OnBindListener {
        void onBind(Object item, View view, int type, int position);
    }

    public interface OnClickListener {
        void onClick(Object item, View view, int type, int position);
    }

    public interface OnLongClickListener {
        void onLongClick(Object item, View view, int type, int position);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<?> list;
    private final int variable;
    private final Map<Class<?>, Integer> layouts = new LinkedHashMap<>();
    private OnBindListener bindListener;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    private final ObservableList.OnListChangedCallback<ObservableList<?>> listCallback =
            new ObservableList.OnListChangedCallback<ObservableList<?>>() {
                @Override public void onChanged(ObservableList<?> sender) {
                    notifyDataSetChanged();
                }

                @Override public void onItemRangeChanged(ObservableList<?> sender, int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override public void onItemRangeInserted(ObservableList<?> sender, int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override public void onItemRangeMoved(ObservableList<?> sender, int from, int to, int count) {
                    notifyDataSetChanged();
                }

                @Override public void onItemRangeRemoved(ObservableList<?> sender, int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            };

    private LastAdapter(List<?> list, int variable) {
        this.list = list;
        this.variable = variable;
    }

    public static LastAdapter with(List<?> list, int variable) {
        return new LastAdapter(list, variable);
    }

    public LastAdapter map(Class<?> type, int layout) {
        layouts.put(type, layout);
        return this;
    }

    public LastAdapter onBindListener(OnBindListener listener) {
        bindListener = listener;
        return this;
    }

    public LastAdapter onClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public LastAdapter onLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    public LastAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The view type is the layout mapped to the item's class, or else to one of its supertypes. */
    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        Integer layout = layouts.get(item.getClass());
        if (layout == null) {
            for (Map.Entry<Class<?>, Integer> entry : layouts.entrySet()) {
                if (entry.getKey().isInstance(item)) {
                    return entry.getValue();
                }
            }
            throw new IllegalStateException("No layout mapped for " + item.getClass().getName());
        }
        return layout;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType, parent, false);
        Holder holder = new Holder(binding);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onClick(list.get(position), view, viewType, position);
                }
            });
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(view -> {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                longClickListener.onLongClick(list.get(position), view, viewType, position);
                return true;
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = list.get(position);
        holder.binding.setVariable(variable, item);
        holder.binding.executePendingBindings();
        if (bindListener != null) {
            bindListener.onBind(item, holder.itemView, holder.getItemViewType(), position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (list instanceof ObservableList) {
            ((ObservableList) list).addOnListChangedCallback(listCallback);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (list instanceof ObservableList) {
            ((ObservableList) list).removeOnListChangedCallback(listCallback);
        }
    }
}
