/*
 * Connects a PaymentActivity to its inflated layout. The constructor finds the toolbar, title,
 * balance and four option views inside source and writes them into the activity's fields. It also
 * makes each option's click call PaymentActivity.onClick with the tapped view. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may run only once.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    /**
     * Kept here so that unbind can still remove the listeners after the activity's fields have
     * been cleared.
     */
    private View optionOneView;
    private View optionTwoView;
    private View optionThreeView;
    private View optionFourView;

    @UiThread
    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws IllegalStateException, and the given
        // description appears in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.availableCredits = Utils.findRequiredViewAsType(source, R.id.payment_available, "field 'availableCredits'", TextView.class);
        View view;
        // Finding and casting are done in separate steps so the same view can fill the field and
        // also receive the listener. DebouncingOnClickListener drops a repeated click that arrives
        // before the previous one is released, so a double tap does not start two purchase flows.
        view = Utils.findRequiredView(source, R.id.payment_option_1, "field 'optionOne' and method 'onClick'");
        target.optionOne = Utils.castView(view, R.id.payment_option_1, "field 'optionOne'", TextView.class);
        optionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_option_2, "field 'optionTwo' and method 'onClick'");
        target.optionTwo = Utils.castView(view, R.id.payment_option_2, "field 'optionTwo'", TextView.class);
        optionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_option_3, "field 'optionThree' and method 'onClick'");
        target.optionThree = Utils.castView(view, R.id.payment_option_3, "field 'optionThree'", TextView.class);
        optionThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_option_4, "field 'optionFour' and method 'onClick'");
        target.optionFour = Utils.castView(view, R.id.payment_option_4, "field 'optionFour'", TextView.class);
        optionFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.availableCredits = null;
        target.optionOne = null;
        target.optionTwo = null;
        target.optionThree = null;
        target.optionFour = null;

        // Removing the listeners stops the detached views from calling back into the activity.
        optionOneView.setOnClickListener(null);
        optionOneView = null;
        optionTwoView.setOnClickListener(null);
        optionTwoView = null;
        optionThreeView.setOnClickListener(null);
        optionThreeView = null;
        optionFourView.setOnClickListener(null);
        optionFourView = null;
    }
}
