/*
 * Fills the four TextView fields of a payment-history detail row holder from its row view, and
 * clears them again in unbind. A missing view throws during binding, and a second unbind throws
 * because target is already null.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class PaymentHistoryFragment$PaymentsAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private PaymentHistoryFragment.PaymentsAdapter.ChildViewHolder target;

    @UiThread
    public PaymentHistoryFragment$PaymentsAdapter$ChildViewHolder_ViewBinding(PaymentHistoryFragment.PaymentsAdapter.ChildViewHolder target, View source) {
        this.target = target;

        // Each lookup searches only the row view passed in, so every recycled row keeps its own
        // holder fields.
        target.title = Utils.findRequiredViewAsType(source, R.id.payment_history_child_title, "field 'title'", TextView.class);
        target.id = Utils.findRequiredViewAsType(source, R.id.payment_history_child_transaction, "field 'id'", TextView.class);
        target.channel = Utils.findRequiredViewAsType(source, R.id.payment_history_child_channel, "field 'channel'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.payment_history_child_reason, "field 'reason'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentHistoryFragment.PaymentsAdapter.ChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.id = null;
        target.channel = null;
        target.reason = null;
    }
}
