/*
 * Binds the fragment's balance TextView and history list, and turns clicks on the purchase button
 * into calls to PaymentHistoryFragment.onClick, which takes no view. unbind clears both fields,
 * removes the button's listener and throws if it has already run.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class PaymentHistoryFragment_ViewBinding implements Unbinder {
    private PaymentHistoryFragment target;

    /**
     * The purchase button has no field in the fragment, so it is kept only here, for removing its
     * listener in unbind.
     */
    private View purchaseView;

    @UiThread
    public PaymentHistoryFragment_ViewBinding(final PaymentHistoryFragment target, View source) {
        this.target = target;

        target.availableCredits = Utils.findRequiredViewAsType(source, R.id.payment_history_credits, "field 'availableCredits'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.payment_history_list, "field 'list'", ExpandableListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.payment_history_purchase, "method 'onClick'");
        purchaseView = view;
        // Debouncing drops a repeated tap that arrives before the previous click is released, so a
        // double tap does not call openPayment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.availableCredits = null;
        target.list = null;

        purchaseView.setOnClickListener(null);
        purchaseView = null;
    }
}
