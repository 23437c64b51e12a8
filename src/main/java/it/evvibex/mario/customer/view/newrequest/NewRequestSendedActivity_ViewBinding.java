/*
 * Wires NewRequestSendedActivity's goToMyRequests view to goToMyRequestsClicked through a
 * debouncing click listener. unbind removes that listener and the stored references, and a second
 * unbind throws IllegalStateException.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class NewRequestSendedActivity_ViewBinding implements Unbinder {
  private NewRequestSendedActivity target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View goToMyRequestsView;

  @UiThread
  public NewRequestSendedActivity_ViewBinding(final NewRequestSendedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goToMyRequests, "method 'goToMyRequestsClicked'");
    goToMyRequestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToMyRequestsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestSendedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goToMyRequestsView.setOnClickListener(null);
    goToMyRequestsView = null;
  }
}
