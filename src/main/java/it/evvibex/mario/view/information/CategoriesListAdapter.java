/*
 * Shows categories as rows, each with a label and a switch, and each row backed by a mutable
 * CategoryItem. getView reuses recycled rows through a ViewHolder stored in the view's tag.
 * Flipping a switch writes the new state into the item, then passes the item to the
 * OnToggleListener given at construction.
 */
package it.evvibex.mario.view.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.evvibex.mario.R;

public final class CategoriesListAdapter extends ArrayAdapter<CategoriesListAdapter.CategoryItem> {

    private final Context context;
    private final OnToggleListener listener;

    public CategoriesListAdapter(Context context, int layout, OnToggleListener listener) {
        super(context, layout);
        this.context = context;
        this.listener = listener;
    }

    public interface OnToggleListener {
        void onToggled(CategoryItem item);
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_condition_category, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(getItem(position).name);
        // The listener is replaced before setChecked below. Restoring a recycled switch's state
        // therefore fires the listener for this position, not for the row's previous item. When
        // the stored state differs from the switch, the listener runs with the item's own value.
        holder.tumbler.setOnCheckedChangeListener((compoundButton, check) -> {
            CategoryItem single = getItem(position);
            single.checked = check;
            listener.onToggled(single);
        });
        holder.tumbler.setChecked(getItem(position).checked);
        return view;
    }

    final class ViewHolder {
        @BindView(R.id.item_condition_text)
        TextView text;
        @BindView(R.id.item_condition_switch)
        Switch tumbler;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final class CategoryItem {
        String id;
        String name;
        boolean checked;

        public CategoryItem(String id, String name, boolean checked) {
            this.id = id;
            this.name = name;
            this.checked = checked;
        }
    }
}
