/*
 * Binds the three TextViews of an UpdateAlertActivity from a root view and routes clicks on
 * positive and negative to the activity's handler methods; unbind undoes all of it. The
 * constructor must run before the activity uses those fields, and a second unbind call throws.
 */
package it.evvibex.mario.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class UpdateAlertActivity_ViewBinding implements Unbinder {
    private UpdateAlertActivity target;

    private View positiveView;
    private View negativeView;

    @UiThread
    public UpdateAlertActivity_ViewBinding(UpdateAlertActivity target, View source) {
        this.target = target;

        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);

        // A required lookup fails with an error naming the description string when the id is
        // absent. The view is kept so unbind can remove its listener later.
        View positive = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClicked'");
        target.positive = Utils.castView(positive, R.id.positive, "field 'positive'", TextView.class);
        positiveView = positive;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so one
        // double tap does not run a handler twice.
        positive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClicked();
            }
        });

        View negative = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClicked'");
        target.negative = Utils.castView(negative, R.id.negative, "field 'negative'", TextView.class);
        negativeView = negative;
        negative.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegativeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateAlertActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first is what makes any later unbind call throw.
        this.target = null;

        target.message = null;
        target.positive = null;
        target.negative = null;

        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
