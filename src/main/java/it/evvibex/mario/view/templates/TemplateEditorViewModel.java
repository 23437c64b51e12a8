/*
 * Holds the editor's title, text and new flag for data binding, notifying each change by property
 * id, and forwards the two button clicks to listeners set by TemplateEditorFragment.
 */
package it.evvibex.mario.view.templates;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * View model for {@link TemplateEditorFragment}.
 */
public final class TemplateEditorViewModel extends BaseObservable {

    private @Nullable String title;
    private @Nullable String text;
    private boolean isNew;

    private @Nullable View.OnClickListener primaryClickListener;
    private @Nullable View.OnClickListener secondaryClickListener;

    /**
     * Does nothing while no listener is set, as in create mode, where TemplateEditorFragment sets
     * no primary listener.
     */
    public void onPrimaryClick(final View view) {
        if (primaryClickListener != null) primaryClickListener.onClick(view);
    }

    /**
     * In create mode this triggers createTemplate; in edit mode, updateTemplate.
     */
    public void onSecondaryClick(final View view) {
        if (secondaryClickListener != null) secondaryClickListener.onClick(view);
    }

    @Bindable
    public @Nullable String getTitle() {
        // Null until set; TemplateEditorFragment reads it when saving and sends it to the API as
        // is.
        return title;
    }

    public void setTitle(@Nullable final String title) {
        this.title = title;
        // data binding id of the title property
        notifyPropertyChanged(6);
    }

    @Bindable
    public @Nullable String getText() {
        return text;
    }

    public void setText(@Nullable final String text) {
        this.text = text;
        // data binding id of the text property
        notifyPropertyChanged(9);
    }

    @Bindable
    public boolean isNew() {
        return isNew;
    }

    public void setNew(final boolean isNew) {
        this.isNew = isNew;
        // data binding id of the new property
        notifyPropertyChanged(3);
    }

    /**
     * Setting a listener does not notify the binding; it is read only at click time.
     */
    void setPrimaryClickListener(final @Nullable View.OnClickListener listener) {
        primaryClickListener = listener;
    }

    void setSecondaryClickListener(final @Nullable View.OnClickListener listener) {
        secondaryClickListener = listener;
    }
}
