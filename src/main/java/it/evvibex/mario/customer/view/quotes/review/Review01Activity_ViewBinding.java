/*
 * Connects Review01Activity's view fields to views found by id in the given source.
 * findRequiredViewAsType fails at once when a view is missing or has another type. unbind clears
 * the fields so the activity no longer holds its views.
 */
package it.evvibex.mario.customer.view.quotes.review;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class Review01Activity_ViewBinding implements Unbinder {
    private Review01Activity target;

    @UiThread
    public Review01Activity_ViewBinding(Review01Activity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.go_on_button = Utils.findRequiredViewAsType(source, R.id.go_on_button, "field 'go_on_button'", Button.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        Review01Activity target = this.target;
        // It can run only once: the target is cleared below, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.image = null;
        target.name = null;
        target.go_on_button = null;
        target.ratingBar = null;
    }
}
