/*
 * Binds the cost and credits fields of RequestPaymentFragment and wires its top-up and pay views
 * to onTopUpClicked and onButtonClicked through ButterKnife's debouncing click listeners. Every
 * view is looked up as required, so a missing id fails at bind time. unbind nulls the fields,
 * detaches both listeners and clears the target; calling it again throws IllegalStateException.
 */
package it.evvibex.mario.view.worker.request;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RequestPaymentFragment_ViewBinding implements Unbinder {
  private RequestPaymentFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View topUpView;
  private View payView;

  @UiThread public RequestPaymentFragment_ViewBinding(final RequestPaymentFragment target, View source) {
    this.target = target;

    target.cost = Utils.findRequiredViewAsType(source, R.id.request_payment_cost, "field 'cost'", TextView.class);
    target.credits = Utils.findRequiredViewAsType(source, R.id.request_payment_credits, "field 'credits'", TextView.class);
    topUpView = Utils.findRequiredView(source, R.id.request_payment_top_up, "method 'onTopUpClicked'");
    topUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTopUpClicked();
      }
    });
    payView = Utils.findRequiredView(source, R.id.request_payment_button, "method 'onButtonClicked'");
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonClicked();
      }
    });
  }

  @Override public void unbind() {
    RequestPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cost = null;
    target.credits = null;

    topUpView.setOnClickListener(null);
    topUpView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
