/*
 * Binds a gallery page holder's photo field to its PhotoView, throwing if the view is missing or
 * not a PhotoView; unbind clears that field and throws if called a second time.
 */
package it.evvibex.mario.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

import uk.co.senab.photoview.PhotoView;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GalleryAdapter.ViewHolder holder;

    @UiThread
    public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder holder, final View source) {
        this.holder = holder;
        holder.photo = Utils.findRequiredViewAsType(source, R.id.image, "field 'photo'", PhotoView.class);
    }

    /**
     * CallSuper: a subclass overriding unbind must call this so the holder's photo reference is
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        GalleryAdapter.ViewHolder fragment = holder;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;
        fragment.photo = null;
    }
  
}
