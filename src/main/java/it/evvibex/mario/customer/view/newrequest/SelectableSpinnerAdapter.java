/*
 * Spinner adapter that shows the label of each Labeled item, both in the closed spinner and in its
 * dropdown. Dropdown rows handle their own clicks. A click reports the item to the
 * ItemSelectedListener, moves the spinner's selection to that row and then closes the dropdown
 * through detachSpinner. getItem and getCount are backed by the items list passed in, not by
 * ArrayAdapter's own storage.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.utils.Labeled;

import java.lang.reflect.Method;
import java.util.List;

class SelectableSpinnerAdapter<T extends Labeled> extends ArrayAdapter {

    private int layoutResId;
    private int textViewId;
    private LayoutInflater inflater;
    private List<T> items;
    private ItemSelectedListener<T> listener;
    private Spinner spinner;

    interface ItemSelectedListener<T extends Labeled> {
        public void onItemSelected(T value, int position);
    }

    /**
     * The list is kept as given and not copied, so later changes to it show up on the next draw; a
     * null list gives a count of zero.
     */
    SelectableSpinnerAdapter(Context ctx, Spinner spinner, int layoutResource, int textViewResourceId, List<T> items) {
        super(ctx, textViewResourceId);
        this.layoutResId = layoutResource;
        this.textViewId = textViewResourceId;
        this.items = items;
        this.spinner = spinner;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call and ignores convertView, so the closed spinner never
        // shows a recycled row.
        View view = inflater.inflate(layoutResId, parent, false);
        TextView text = view.findViewById(textViewId);
        text.setText(items.get(position).getLabel());
        return view;
    }

    /**
     * Reuses convertView when one is given, and sets the click listener again on each call so it
     * always refers to the current position. Returns the label TextView found inside the row.
     */
    public TextView bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        TextView text = convertView.findViewById(textViewId);
        text.setText(items.get(position).getLabel());


        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(items.get(position), position);
            }
            // The listener runs before the spinner's selection moves, so during the callback the
            // spinner still holds the earlier selection.
            spinner.setSelection(position);
            spinner.clearDisappearingChildren();
            detachSpinner(spinner);
        });

        return text;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    /**
     * Label lookup with a bounds check: returns null for a null list or for a position outside
     * 0..size-1, such as position 3 on a three-item list.
     */
    public String getItemText(int position) {
        if (items != null && items.size() > position && position >= 0) {
            return items.get(position).getLabel();
        }
        return null;
    }

    void setListener(ItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    // Closes the open dropdown by invoking the spinner's onDetachedFromWindow through reflection
    private static void detachSpinner(Spinner spinner) {
        try {
            final Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            Utils2.logException("SpinnerAdapter", "Can not use reflection to hide spinner!", e);
        }
    }
}
