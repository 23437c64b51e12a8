/*
 * Binds a list of Category items to RecyclerView rows that show a Picasso-loaded logo and a name,
 * and reports row taps to an optional ItemClickListener. The adapter holds the list by reference.
 * After setCategories, or after changes to the list, the caller must notify the adapter itself for
 * rows to refresh.
 */
package it.evvibex.mario.customer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.callbacks.ItemClickListener;
import it.evvibex.mario.customer.model.vo.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<Category> categories;

    private ItemClickListener<Category> listener;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView image;
        public TextView text;

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.itemlist_customer_home, parentViewGroup, false);
        CategoryAdapter.CategoryViewHolder pvh = new CategoryAdapter.CategoryViewHolder(v);
        pvh.image = (ImageView) v.findViewById(R.id.image);
        pvh.text = (TextView) v.findViewById(R.id.text);
        pvh.root = v.findViewById(R.id.root);
        return pvh;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoriesViewHolder, int position) {
        final Category category = this.categories.get(position);
        // Rows are recycled, so the text, the image and any pending Picasso load from the previous
        // item are cleared first; otherwise a late download could paint an old logo into this row.
        categoriesViewHolder.text.setText("");
        Picasso.with(context).cancelRequest(categoriesViewHolder.image);
        categoriesViewHolder.image.setImageDrawable(null);
        // A null entry, or an empty logo or name, leaves that part of the row blank instead of
        // failing.
        if (category != null) {
            if (!Utils2.isEmptyText(category.getLogo())) {
                Picasso.with(context).load(category.getLogo()).into(categoriesViewHolder.image);
            }
            if (!Utils2.isEmptyText(category.getName())) {
                categoriesViewHolder.text.setText(category.getName());
            }
        }
        // The listener is read at click time, so one set after binding still receives taps; a null
        // category is passed through as is.
        categoriesViewHolder.root.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick(v, category, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.categories != null ? this.categories.size() : 0;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public ItemClickListener<Category> getListener() {
        return listener;
    }

    public void setListener(ItemClickListener<Category> listener) {
        this.listener = listener;
    }
}
