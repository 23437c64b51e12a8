/*
 * Binds the title, date, amount and expand-indicator TextViews of a payment-history group row into
 * its holder, and unbind nulls them again. Lookups throw IllegalStateException when a view is
 * missing, and a second unbind throws.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class PaymentHistoryFragment$PaymentsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private PaymentHistoryFragment.PaymentsAdapter.GroupViewHolder target;

    @UiThread
    public PaymentHistoryFragment$PaymentsAdapter$GroupViewHolder_ViewBinding(PaymentHistoryFragment.PaymentsAdapter.GroupViewHolder target, View source) {
        this.target = target;

        // Views are searched only within source, the group row inflated by the adapter.
        target.title = Utils.findRequiredViewAsType(source, R.id.payment_history_title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.payment_history_date, "field 'date'", TextView.class);
        target.credits = Utils.findRequiredViewAsType(source, R.id.payment_history_amount, "field 'credits'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.payment_history_indicator, "field 'indicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentHistoryFragment.PaymentsAdapter.GroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.date = null;
        target.credits = null;
        target.indicator = null;
    }
}
