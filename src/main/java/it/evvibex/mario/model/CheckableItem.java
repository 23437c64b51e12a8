/*
 * A data-binding model for a labelled check box that notifies bound views when its text or checked
 * state changes and forwards each checked change to an optional listener. The constructors set
 * values without notifying observers or calling the listener.
 */
package it.evvibex.mario.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;

public final class CheckableItem extends BaseObservable {

    @Nullable private String text;
    private boolean checked;
    @Nullable private OnCheckedChangeListener listener;

    public CheckableItem() {}

    public CheckableItem(@Nullable final String text, final boolean checked,
                         @Nullable final OnCheckedChangeListener listener) {
        this.text = text;
        this.checked = checked;
        this.listener = listener;
    }

    @Bindable
    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
        notifyPropertyChanged(9);
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Observers are notified first, then the listener is called on every set, even when the
        // value has not changed.
        notifyPropertyChanged(2);
        if (listener != null) {
            listener.onCheckedChange(checked);
        }
    }

    public void setListener(@Nullable OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(boolean value);
    }
}
