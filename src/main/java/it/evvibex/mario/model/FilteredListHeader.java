/*
 * Observable header for a filtered list that holds the header text and current sorting label for
 * data binding. click lets the layout forward taps to a listener that is set later, and does
 * nothing while none is set.
 */
package it.evvibex.mario.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

public final class FilteredListHeader extends BaseObservable {

    private View.OnClickListener listener;
    private String text = "";
    private String sorting = "";

    public void click(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Bindable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(9);
    }

    @Bindable
    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
        notifyPropertyChanged(7);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
