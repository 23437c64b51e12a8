/*
 * Binds FullScreenImageActivity's imageView field to the view with id image under the given root,
 * failing when that view is missing or is not a TouchImageView. unbind clears the field again.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class FullScreenImageActivity_ViewBinding implements Unbinder {
	private FullScreenImageActivity target;

	@UiThread
	public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", TouchImageView.class);
	}

	@Override
	public void unbind() {
		FullScreenImageActivity target = this.target;
		// The target is cleared on the first unbind, so a second call throws instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
	}
}
