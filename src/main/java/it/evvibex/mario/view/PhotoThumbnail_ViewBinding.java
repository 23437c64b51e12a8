/*
 * Sets PhotoThumbnail's green field to the amountPositive colour resolved through ContextCompat;
 * the View constructor resolves it from the view's own context, and unbind has nothing to clear.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import it.evvibex.mario.R;

public final class PhotoThumbnail_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public PhotoThumbnail_ViewBinding(PhotoThumbnail target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public PhotoThumbnail_ViewBinding(PhotoThumbnail target, Context context) {
        target.green = ContextCompat.getColor(context, R.color.amountPositive);
    }

    @Override
    public void unbind() {
    }
}
