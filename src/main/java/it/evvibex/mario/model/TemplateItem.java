/*
 * Observable view model for a template row holding a name, a text and two optional click
 * listeners. Layouts bind to getName and getText and route clicks to onEditClick and onItemClick.
 * The setters notify data binding so that bound views refresh.
 */
package it.evvibex.mario.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Template object wrapper
 */
public final class TemplateItem extends BaseObservable {

    @Nullable
    private String name;
    @Nullable
    private String text;
    /**
     * Both listeners are fixed at construction, and either may be null.
     */
    @Nullable
    private final View.OnClickListener editListener;
    @Nullable
    private final View.OnClickListener itemListener;

    public TemplateItem(@Nullable final String name, @Nullable final String text,
                        @Nullable final View.OnClickListener editListener,
                        @Nullable final View.OnClickListener itemListener) {
        this.name = name;
        this.text = text;
        this.editListener = editListener;
        this.itemListener = itemListener;
    }

    /**
     * With no edit listener, the click is silently ignored.
     */
    public void onEditClick(final View view) {
        if (editListener != null) {
            editListener.onClick(view);
        }
    }

    public void onItemClick(final View view) {
        if (itemListener != null) {
            itemListener.onClick(view);
        }
    }

    @Bindable
    @Nullable
    public String getName() {
        return name;
    }

    /**
     * The field is assigned before notifying, so the binding reads the new value when it
     * refreshes.
     */
    public void setName(@Nullable final String name) {
        this.name = name;
        // data binding id of the name property
        notifyPropertyChanged(6);
    }

    @Bindable
    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable final String text) {
        this.text = text;
        // data binding id of the text property
        notifyPropertyChanged(9);
    }

}
