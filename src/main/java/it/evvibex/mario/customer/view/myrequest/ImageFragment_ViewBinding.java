/*
 * Binds ImageFragment's imageView field to the view with id imageview under the given root,
 * failing when that view is missing or is not an ImageView. unbind clears the field again.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class ImageFragment_ViewBinding implements Unbinder {
	private ImageFragment target;

	@UiThread
	public ImageFragment_ViewBinding(ImageFragment target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		ImageFragment target = this.target;
		// A second unbind finds the target already cleared and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
	}
}
