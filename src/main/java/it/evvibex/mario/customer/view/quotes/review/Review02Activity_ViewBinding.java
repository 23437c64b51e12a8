/*
 * Connects Review02Activity's view fields to the views found by id in the given source: the back
 * button, photo, name, the four rating bars and the continue button. findRequiredViewAsType fails
 * as soon as a view is missing or has another type, so the layout must contain every id. unbind
 * clears every field so the activity stops holding its views once they are gone. It may be called
 * only once, because the target reference is dropped first.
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

public final class Review02Activity_ViewBinding implements Unbinder {
    private Review02Activity target;

    @UiThread
    public Review02Activity_ViewBinding(Review02Activity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.ratingBarPrice = Utils.findRequiredViewAsType(source, R.id.ratingBarPrice, "field 'ratingBarPrice'", RatingBar.class);
        target.ratingBarQualityWork = Utils.findRequiredViewAsType(source, R.id.ratingBarQualityWork, "field 'ratingBarQualityWork'", RatingBar.class);
        target.ratingBarCommunication = Utils.findRequiredViewAsType(source, R.id.ratingBarCommunication, "field 'ratingBarCommunication'", RatingBar.class);
        target.ratingBarQuotationAccuracy = Utils.findRequiredViewAsType(source, R.id.ratingBarQuotationAccuracy, "field 'ratingBarQuotationAccuracy'", RatingBar.class);
        // The layout id go_on_button is bound to the field named goOnButton; the string is only
        // the field name used in the failure message.
        target.goOnButton = Utils.findRequiredViewAsType(source, R.id.go_on_button, "field 'goOnButton'", Button.class);
    }

    @Override
    public void unbind() {
        Review02Activity target = this.target;
        // Throws on a second unbind, because the target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.image = null;
        target.name = null;
        target.ratingBarPrice = null;
        target.ratingBarQualityWork = null;
        target.ratingBarCommunication = null;
        target.ratingBarQuotationAccuracy = null;
        target.goOnButton = null;
    }
}
