package it.evvibex.mario.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Bindable last row of a list that has no cards: a message with an icon, or a spinner while the
 * list is loading.
 */
public final class EmptyListFooter extends BaseObservable {

    @StringRes private final int stringRes;
    @DrawableRes private final int drawableRes;
    private boolean loading;

    public EmptyListFooter(@StringRes final int stringRes, @DrawableRes final int drawableRes) {
        this.stringRes = stringRes;
        this.drawableRes = drawableRes;
    }

    @StringRes
    public int getStringRes() {
        return stringRes;
    }

    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }

    @Bindable
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // data binding id of the loading property
        notifyPropertyChanged(5);
    }
}
