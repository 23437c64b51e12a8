/*
 * Shows a list of Category objects as clickable text rows in a RecyclerView, and passes a tap on a
 * row to an optional ItemClickListener along with that row's category and position. The owning
 * screen supplies the list at construction or through setCategories, and must call
 * notifyDataSetChanged itself after replacing it. The framework's onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindHolder.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.callbacks.ItemClickListener;
import it.evvibex.mario.customer.model.vo.Category;

import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    private Context context;
    private List<Category> categories;

    CategoryAdapter(final Context context, final List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public CategoryViewHolder createHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_customer_categories, viewGroup, false);
        final CategoryViewHolder holder = new CategoryViewHolder(view);
        holder.titleView = view.findViewById(R.id.category_text);
        holder.rootView = view.findViewById(R.id.root);
        return holder;
    }

    /**
     * The title is cleared first because holders are recycled, so a row whose category is null or
     * has an empty name would otherwise keep the previous row's text. The click handler captures
     * this row's category, which may be null, and reads the listener field only at click time, so
     * a listener set after binding still receives clicks.
     */
    public void bindHolder(final CategoryViewHolder holder, final int position) {

        final Category category = categories.get(position);
        holder.titleView.setText("");
        if (category != null) {
            if (!Utils2.isEmptyText(category.getName())) {
                holder.titleView.setText(category.getName());
            }
        }
        holder.rootView.setOnClickListener(v -> {
            if (getItemClickListener() != null) {
                getItemClickListener().onItemClick(v, category, position);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data does.
        return categories != null ? categories.size() : 0;
    }


    void setCategories(List<Category> categories) {
        this.categories = categories;
    }
    private ItemClickListener<Category> itemClickListener;

    ItemClickListener<Category> getItemClickListener() {
        return itemClickListener;
    }

    void setItemClickListener(final ItemClickListener<Category> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        View rootView;

        CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
