/*
 * Sets DotsView's two default colours from colour resources; the View-based constructor passes
 * along the view's context, and unbind holds no references or listeners to clear.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import it.evvibex.mario.R;

public final class DotsView_ViewBinding implements Unbinder {
    
    @Deprecated
    @UiThread
    public DotsView_ViewBinding(final DotsView target, final View source) {
        this(target, source.getContext());
    }

    @UiThread
    public DotsView_ViewBinding(final DotsView target, final Context context) {
        target.activeColor = ContextCompat.getColor(context, R.color.colorAccent);
        target.inactiveColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        // Nothing to unbind...
    }

}
